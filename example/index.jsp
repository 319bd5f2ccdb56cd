<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.quatenex.net/tags/datatable" prefix="dt" %>
<html>
<head><title>datatable example</title></head>
<body>
<h1>Items</h1>
<form method="get" action="">
  Name contains: <input type="text" name="q"/> <input type="submit" value="Search"/>
</form>

<form method="post" action="">
<dt:root id="items">
  <dt:retrieve name="items" bean="dataTableHandler" keyword="%${param.q}%"/>
  <dt:paging2>&nbsp;</dt:paging2>
  <table border="1" cellspacing="0">
    <dt:header bean="item">
      <dt:columnCheckBox property="id" name="ids" showRoot="true" title="All"/>
      <dt:column property="id" title="ID" sortable="asc"/>
      <dt:column property="name" title="Name" sortable="asc"/>
      <dt:column title="Label"/>
      <dt:column property="amount" title="Amount" sortable="desc"/>
      <dt:column property="created" titleKey="default.dateFormat" sortable="desc"/>
    </dt:header>
    <dt:row bean="item" header="false" class="line">
      <dt:columnCheckBox property="id" name="ids"/>
      <dt:column property="id"/>
      <dt:column property="name" length="4"/>
      <dt:column><b><dt:property name="name"/></b></dt:column>
      <dt:column property="amount" format="#,##0.00" sum="amountSum" default="-" align="right"/>
      <dt:column property="created"><dt:format name="net.quatenex.cnet3.framework.web.datatable.tag.formater.def.Long2Date" format="yyyy/MM/dd"/></dt:column>
    </dt:row>
  </table>
  <p>Sum of the amounts on this page: <span id="sum">${amountSum}</span></p>
  <dt:paging>&nbsp;</dt:paging>
</dt:root>
</form>

<h2>Every column of each row</h2>
<dt:root id="all">
  <dt:retrieve name="items" bean="dataTableHandler"/>
  <table border="1" cellspacing="0">
    <dt:row bean="row">
      <dt:dynaBeanColumns/>
    </dt:row>
  </table>
</dt:root>
</body>
</html>
