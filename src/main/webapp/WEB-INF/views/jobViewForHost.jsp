<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>jobViewForHost</title>
</head>
<body>
<h1>jobViewForHost</h1>
<p>hostGuid: ${hostGuid}</p>
</body>
</html>
