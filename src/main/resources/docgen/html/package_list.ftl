<#-- Lines "p;name;path", "u;name;path" and "l;name;path", read by ModelDocLinkResolver. -->
<#macro lines container>
<#if op.callCalculator("mc.docgen.template.calc.SortCalculator", container)>
<#list sorted as c>
<#if c.package>
p;${c.qualifiedName};${c.reference}
<#elseif c.unit>
u;${c.qualifiedName};${c.reference}
<#else>
l;${c.qualifiedName};${c.reference}
</#if>
<#if c.container><@lines c/></#if>
</#list>
</#if>
</#macro>
<@lines node/>
