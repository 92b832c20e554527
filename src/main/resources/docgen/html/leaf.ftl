<#import "lib.ftl" as d>
<div class="leaf">
<h3 id="${node.key}">${format.escape(node.typeName)} ${format.escape(node.name)}</h3>
${node.text}
<@d.entries node.entries/>
</div>
