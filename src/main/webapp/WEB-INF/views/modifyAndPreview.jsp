<%@ page contentType="text/html;charset=UTF-8" import="org.springframework.web.util.HtmlUtils" %>
<!DOCTYPE html>
<html>
<head>
<title>modifyAndPreview</title>
</head>
<body>
<h1>modifyAndPreview</h1>
<p>hostId: <%= HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("hostId"))) %></p>
<p>globalGuidStr: <%= HtmlUtils.htmlEscape(String.valueOf(request.getAttribute("globalGuidStr"))) %></p>
</body>
</html>
