<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>netWorkInfo</title>
</head>
<body>
<h1>netWorkInfo</h1>
<p>hostId: ${hostId}</p>
</body>
</html>
