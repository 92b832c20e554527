${op.copyFile("test/style.css", "css/style.css")}${op.copyFile("test/missing.css", "missing.css")}
${op.callTemplate("test.page", node)}${op.callTemplate("test.page", "a/b/page", node)}
