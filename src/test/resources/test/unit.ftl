ROUTED ${node.name}:<#list node.children as c> ${op.callTemplate("docgen.html.leaf", c)}</#list> ${op.callTemplate("!docgen.html.leaf", node.children?first)?contains("class=\"leaf\"")?c}
