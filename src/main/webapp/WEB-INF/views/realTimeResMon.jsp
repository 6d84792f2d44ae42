<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils" %>
<!DOCTYPE html>
<html>
<head>
<title>realTimeResMon</title>
</head>
<body>
<h1>realTimeResMon</h1>
<p>hostId: <%= HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("hostId"))) %></p>
</body>
</html>
