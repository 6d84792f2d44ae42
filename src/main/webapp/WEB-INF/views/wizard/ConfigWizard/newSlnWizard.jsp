<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>wizard/ConfigWizard/newSlnWizard</title>
</head>
<body>
<h1>wizard/ConfigWizard/newSlnWizard</h1>
</body>
</html>
