${node.nosuch.name}
