<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>jobProperty/JobGeneral</title>
</head>
<body>
<h1>jobProperty/JobGeneral</h1>
<p>hostId: ${hostId}</p>
<p>globalGuidStr: ${globalGuidStr}</p>
</body>
</html>
