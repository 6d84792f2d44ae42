<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils" %>
<!DOCTYPE html>
<html>
<head>
<title>jobViewForGroup</title>
</head>
<body>
<h1>jobViewForGroup</h1>
<p>guid: <%= HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("guid"))) %></p>
</body>
</html>
