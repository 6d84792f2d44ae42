<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>modifyGroup</title>
</head>
<body>
<h1>modifyGroup</h1>
</body>
</html>
