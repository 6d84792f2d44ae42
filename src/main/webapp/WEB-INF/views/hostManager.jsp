<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>hostManager</title>
</head>
<body>
<h1>hostManager</h1>
</body>
</html>
