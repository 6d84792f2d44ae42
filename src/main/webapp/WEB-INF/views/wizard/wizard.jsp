<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>wizard/wizard</title>
</head>
<body>
<h1>wizard/wizard</h1>
</body>
</html>
