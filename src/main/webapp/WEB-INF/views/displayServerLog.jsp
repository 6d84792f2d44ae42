<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>displayServerLog</title>
</head>
<body>
<h1>displayServerLog</h1>
<p>hostId: ${hostId}</p>
</body>
</html>
