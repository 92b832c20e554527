<#if greeting??>${greeting};${op.outputFileName};${op.outputRoot};${op.relativeFile("css/style.css")}<#else>${op.setGlobalValue("greeting", "hello")}</#if>
