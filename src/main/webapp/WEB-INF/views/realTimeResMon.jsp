<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>realTimeResMon</title>
</head>
<body>
<h1>realTimeResMon</h1>
<p>hostId: ${hostId}</p>
</body>
</html>
