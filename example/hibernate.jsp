<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.quatenex.net/tags/datatable" prefix="dt" %>
<html>
<head><title>datatable example: Hibernate</title></head>
<body>
<h1>Items through Hibernate</h1>
<form method="get" action="">
  Name contains: <input type="text" name="q"/> <input type="submit" value="Search"/>
</form>

<h2>Entities of an HQL template</h2>
<form method="post" action="">
<dt:root id="hql">
  <dt:retrieve name="hqlItems" bean="dataTableHandler" keyword="%${param.q}%"/>
  <dt:paging2>&nbsp;</dt:paging2>
  <table border="1" cellspacing="0">
    <dt:row bean="item" class="hql">
      <dt:columnCheckBox property="id" name="ids" showRoot="true" title="All"/>
      <dt:column property="id" title="ID" sortable="asc"/>
      <dt:column property="name" title="Name" sortable="asc" length="4"/>
      <dt:column title="Label"><b><dt:property name="name"/></b></dt:column>
      <dt:column property="amount" title="Amount" sortable="desc" format="#,##0.00" sum="hqlSum" default="-" align="right"/>
      <dt:column property="created" titleKey="default.dateFormat" sortable="desc"><dt:format name="net.quatenex.cnet3.framework.web.datatable.tag.formater.def.Long2Date" format="yyyy/MM/dd"/></dt:column>
    </dt:row>
  </table>
  <p>Sum of the amounts on this page: ${hqlSum}</p>
  <dt:paging>&nbsp;</dt:paging>
</dt:root>
</form>

<h2>A select of several properties</h2>
<dt:root id="sel">
  <dt:retrieve name="selectItems" bean="dataTableHandler"/>
  <table border="1" cellspacing="0">
    <dt:row bean="item" class="sel">
      <dt:column property="id" title="ID"/>
      <dt:column property="name" title="Name" sortable="asc"/>
      <dt:column property="amount" title="Amount" sortable="desc" format="#,##0.00"/>
    </dt:row>
  </table>
  <dt:paging>&nbsp;</dt:paging>
</dt:root>

<h2>Every row from the query, the page cut by the handler</h2>
<dt:root id="paged">
  <dt:retrieve name="pagedItems" bean="dataTableHandler"/>
  <table border="1" cellspacing="0">
    <dt:row bean="item" class="paged">
      <dt:column property="id" title="ID" sortable="asc"/>
      <dt:column property="name" title="Name"/>
      <dt:column property="created" title="Created" sortable="desc"><dt:format name="net.quatenex.cnet3.framework.web.datatable.tag.formater.def.Long2Date" format="yyyy/MM/dd"/></dt:column>
    </dt:row>
  </table>
  <dt:paging2>&nbsp;</dt:paging2>
</dt:root>

<h2>Picked by a list filter</h2>
<dt:root id="picked">
  <dt:retrieve name="hqlItems" bean="dataTableHandler"><dt:filterList name="names" value="Apple, Kiwi, Fig"/></dt:retrieve>
  <table border="1" cellspacing="0">
    <dt:row bean="item" class="picked">
      <dt:column property="id" title="ID"/>
      <dt:column property="name" title="Name"/>
    </dt:row>
  </table>
</dt:root>

<h2>The SQL of a select tag</h2>
<dt:root id="sql">
  <dt:retrieve name="hqlItems" bean="dataTableHandler"><dt:select>select id, name, amount from item where amount > 200 order by id</dt:select></dt:retrieve>
  <table border="1" cellspacing="0">
    <dt:row bean="row" class="sql">
      <dt:dynaBeanColumns/>
    </dt:row>
  </table>
</dt:root>

<h2>The HQL of a dynhsql attribute</h2>
<dt:root id="dyn">
  <dt:retrieve name="hqlItems" bean="dataTableHandler" dynhsql="from Item where amount between 10 and 50 order by amount"/>
  <table border="1" cellspacing="0">
    <dt:row bean="item" class="dyn">
      <dt:column property="id" title="ID"/>
      <dt:column property="name" title="Name"/>
    </dt:row>
  </table>
</dt:root>
</body>
</html>
