<#-- Writes the whole documentation: its own output is discarded. -->
<#macro pages container>
<#list container.children as child>
<#if child.unit>
${op.callTemplate("docgen.html.unit", child.reference, child)}
<@pages child/>
<#elseif child.package>
${op.callTemplate("docgen.html.package", child.reference, child)}
<@pages child/>
</#if>
</#list>
</#macro>
${format.parseComments(node)}
${op.callTemplate("docgen.html.index", "index", node)}
<@pages node/>
${op.callTemplate("docgen.html.package_list", "package-list", "txt", node)}
