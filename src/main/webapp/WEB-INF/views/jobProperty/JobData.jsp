<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>jobProperty/JobData</title>
</head>
<body>
<h1>jobProperty/JobData</h1>
<p>hostId: ${hostId}</p>
<p>globalGuidStr: ${globalGuidStr}</p>
</body>
</html>
