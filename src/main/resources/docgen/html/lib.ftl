<#-- Macros the pages share. -->
<#macro page title>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>${format.escape(title)}</title>
</head>
<body>
<p><a href="${op.relativeFile("index.html")}">Index</a></p>
<#nested>
</body>
</html>
</#macro>

<#macro entries list>
<#list list.entries as e>
<#if e.name??>
<dl><dt>${format.escape(e.name)}</dt><dd><@entries e/></dd></dl>
<#elseif e.template??>
${op.callTemplate(e.template, e)}
<#elseif e.text??>
${e.text}
<#else>
<@entries e/>
</#if>
</#list>
</#macro>

<#-- A brief is only shown where its links hold: for nodes whose page is in this page's folder. -->
<#macro groups container briefs>
<#list container.groups as g>
<h2>${format.escape(g.name)}</h2>
<#list g.content as c>
<#if c.leaf>
${op.callTemplate("docgen.html.leaf", c)}
<#else>
<p><a href="${op.relativeFile(c.reference)}">${format.escape(c.name)}</a><#if briefs> ${c.brief}</#if></p>
</#if>
</#list>
</#list>
</#macro>
