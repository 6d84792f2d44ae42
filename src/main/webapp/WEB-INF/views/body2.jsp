<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<title>body2</title>
</head>
<body>
<h1>body2</h1>
<ul>
<li><a href="hostManager">hostManager</a></li>
<li><a href="thumbnailForJob">thumbnailForJob</a></li>
<li><a href="modifyGroup">modifyGroup</a></li>
<li><a href="addHostPage">AddHost</a></li>
<li><a href="linkSet">hbtCfg/DlgHbtCfg</a></li>
<li><a href="hbtStatus">hbtStatus</a></li>
<li><a href="wizard">wizard</a></li>
<li><a href="authorityManager">authorityManager</a></li>
<li><a href="../loginOut">loginOut</a></li>
</ul>
</body>
</html>
