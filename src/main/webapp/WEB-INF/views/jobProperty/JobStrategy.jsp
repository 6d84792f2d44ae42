<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>jobProperty/JobStrategy</title>
</head>
<body>
<h1>jobProperty/JobStrategy</h1>
<p>hostId: ${hostId}</p>
<p>globalGuidStr: ${globalGuidStr}</p>
</body>
</html>
