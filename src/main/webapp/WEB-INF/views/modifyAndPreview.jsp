<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>modifyAndPreview</title>
</head>
<body>
<h1>modifyAndPreview</h1>
<p>hostId: ${hostId}</p>
<p>globalGuidStr: ${globalGuidStr}</p>
</body>
</html>
