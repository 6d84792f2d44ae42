<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>authorityManager</title>
</head>
<body>
<h1>authorityManager</h1>
</body>
</html>
