<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils" %>
<!DOCTYPE html>
<html>
<head>
<title>jobProperty/JobStrategy</title>
</head>
<body>
<h1>jobProperty/JobStrategy</h1>
<p>hostId: <%= HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("hostId"))) %></p>
<p>globalGuidStr: <%= HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("globalGuidStr"))) %></p>
</body>
</html>
