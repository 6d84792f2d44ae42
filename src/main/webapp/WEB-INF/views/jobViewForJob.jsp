<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>jobViewForJob</title>
</head>
<body>
<h1>jobViewForJob</h1>
<p>jobGuid: ${jobGuid}</p>
</body>
</html>
