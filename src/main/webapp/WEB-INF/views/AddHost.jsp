<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>AddHost</title>
</head>
<body>
<h1>AddHost</h1>
</body>
</html>
