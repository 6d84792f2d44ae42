<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>hbtStatus</title>
</head>
<body>
<h1>hbtStatus</h1>
</body>
</html>
