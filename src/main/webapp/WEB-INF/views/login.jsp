<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>login</title>
</head>
<body>
<h1>login</h1>
<% if (request.getAttribute("message") != null) { %>
<p>${message}</p>
<% } %>
<form method="post" action="login">
<p><label>userName <input type="text" name="userName"></label></p>
<p><label>pwd <input type="password" name="pwd"></label></p>
<p><button type="submit">login</button></p>
</form>
<% if (Boolean.FALSE.equals(request.getAttribute("userCreated"))) { %>
<h2>userCreate</h2>
<form method="post" action="userCreate">
<p><label>adminUserName <input type="text" name="adminUserName"></label></p>
<p><label>adminPwd <input type="password" name="adminPwd"></label></p>
<p><label>monitorUserName <input type="text" name="monitorUserName"></label></p>
<p><label>monitorPwd <input type="password" name="monitorPwd"></label></p>
<p><button type="submit">userCreate</button></p>
</form>
<% } %>
</body>
</html>
