<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils" %>
<!DOCTYPE html>
<html>
<head>
<title>displayServerLog</title>
</head>
<body>
<h1>displayServerLog</h1>
<p>hostId: <%= HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("hostId"))) %></p>
</body>
</html>
