<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>jobViewForGroup</title>
</head>
<body>
<h1>jobViewForGroup</h1>
<p>guid: ${guid}</p>
</body>
</html>
