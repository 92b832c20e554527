<#import "lib.ftl" as d>
<@d.page node.name>
<h1>${format.escape(node.name)}</h1>
${node.text}
<@d.entries node.entries/>
<#if op.callCalculator("mc.docgen.template.calc.PackagesCalculator", node)>
<h2>Packages</h2>
<ul>
<#list allPackages as p>
<li><a href="${op.relativeFile(p.reference)}">${format.escape(p.name)}</a></li>
</#list>
</ul>
</#if>
<#if op.callCalculator("mc.docgen.template.calc.AllUnitsCalculator", node) && allUnits?has_content>
<h2>All units</h2>
<ul>
<#list allUnits as u>
<li><a href="${op.relativeFile(u.reference)}">${format.escape(u.name)}</a> (${format.escape(u.typeName)})</li>
</#list>
</ul>
</#if>
</@d.page>
