<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils" %>
<!DOCTYPE html>
<html>
<head>
<title>hostProperties</title>
</head>
<body>
<h1>hostProperties</h1>
<p>hostId: <%= HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("hostId"))) %></p>
</body>
</html>
