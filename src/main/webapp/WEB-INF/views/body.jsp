<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>body</title>
</head>
<body>
<h1>body</h1>
</body>
</html>
