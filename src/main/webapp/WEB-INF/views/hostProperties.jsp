<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>hostProperties</title>
</head>
<body>
<h1>hostProperties</h1>
<p>hostId: ${hostId}</p>
</body>
</html>
