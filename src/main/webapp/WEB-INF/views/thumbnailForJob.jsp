<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>thumbnailForJob</title>
</head>
<body>
<h1>thumbnailForJob</h1>
</body>
</html>
