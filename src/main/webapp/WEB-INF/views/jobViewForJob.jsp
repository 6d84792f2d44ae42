<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils" %>
<!DOCTYPE html>
<html>
<head>
<title>jobViewForJob</title>
</head>
<body>
<h1>jobViewForJob</h1>
<p>jobGuid: <%= HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("jobGuid"))) %></p>
</body>
</html>
