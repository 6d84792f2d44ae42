<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>hbtCfg/DlgHbtCfg</title>
</head>
<body>
<h1>hbtCfg/DlgHbtCfg</h1>
</body>
</html>
