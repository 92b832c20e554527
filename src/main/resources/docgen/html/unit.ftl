<#import "lib.ftl" as d>
<@d.page node.name>
<h1>${format.escape(node.typeName)} ${format.escape(node.name)}</h1>
${node.text}
<@d.entries node.entries/>
<@d.groups node false/>
</@d.page>
