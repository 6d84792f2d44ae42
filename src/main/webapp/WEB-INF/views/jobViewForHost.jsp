<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils" %>
<!DOCTYPE html>
<html>
<head>
<title>jobViewForHost</title>
</head>
<body>
<h1>jobViewForHost</h1>
<p>hostGuid: <%= HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("hostGuid"))) %></p>
</body>
</html>
