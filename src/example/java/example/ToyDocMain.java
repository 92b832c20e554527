package example;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mc.DSLParameters;
import mc.DSLTool;
import mc.ErrorDelegator;
import mc.MCG;
import mc.docgen.DocConfiguration;
import mc.docgen.DocumentationMerger;
import mc.docgen.DocumentationWorkflow;
import mc.docgen.format.TemplateDocOutputFormat;
import mc.docgen.structure.DocStructurePart;
import mc.docgen.structure.generator.GenericDocStructureGenerator;
import mc.docgen.structure.generator.NodeClassInfo;
import mc.parts.Part;

/**
 * The toy DSL's tool: documents every *.toy file under a model folder as HTML pages in an output
 * folder. The model folder is also the model path, where documentation_main.html and the package
 * files are found.
 */
public class ToyDocMain {
	
	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: ToyDocMain <model folder> <output folder>");
			System.exit(2);
		}
		ErrorDelegator ed = new ErrorDelegator();
		run(new File(args[0]), args[1], ed);
		System.exit(ed.getErrors().isEmpty() ? 0 : 1);
	}
	
	/** Documents the models, reporting every error on ed */
	public static void run(File modelFolder, String outputFolder, ErrorDelegator ed) throws IOException {
		MCG.setErrorDelegator(ed);
		DSLTool tool = new DSLTool(new DSLParameters(new File[] { modelFolder }, outputFolder, outputFolder), ed);
		List<ToyRoot> roots = new ArrayList<ToyRoot>();
		for (Path file : toyFiles(modelFolder)) {
			try {
				roots.add(parse(tool, modelFolder.toPath().relativize(file).toString(), Files.readString(file)));
			} catch (IllegalArgumentException e) {
				ed.addError(file.toString(), e.getMessage());
			}
		}
		document(configure(tool), roots);
	}
	
	/** Parses the text of a toy file into a model of the tool */
	public static ToyRoot parse(DSLTool tool, String filename, String text) {
		ToyRoot root = ToyParser.parse(filename, text);
		root.setErrorDelegator(tool.getErrorDelegator());
		return root;
	}
	
	/** The tool's settings: classes are units, fields and methods leaves, the pages HTML */
	public static DocConfiguration configure(DSLTool tool) {
		DocConfiguration config = new DocConfiguration(tool);
		GenericDocStructureGenerator gen = new GenericDocStructureGenerator();
		gen.addUnit(new NodeClassInfo(ASTClass.class, true, "Class", "Classes"));
		gen.addLeaf(new NodeClassInfo(ASTField.class, false, "Field", "Fields"));
		gen.addLeaf(new NodeClassInfo(ASTMethod.class, false, "Method", "Methods"));
		config.addStructureGenerator(ToyRoot.class, gen);
		config.setFormat(new TemplateDocOutputFormat());
		return config;
	}
	
	/** Runs the workflow on each model, then the merger over their parts, which writes the output */
	public static void document(DocConfiguration config, List<ToyRoot> roots) {
		DocumentationWorkflow<ToyRoot> workflow = new DocumentationWorkflow<ToyRoot>(ToyRoot.class, config);
		List<DocStructurePart> parts = new ArrayList<DocStructurePart>();
		for (ToyRoot root : roots) {
			workflow.run(root);
			for (Part<?> part : root.getParts())
				if (part instanceof DocStructurePart)
					parts.add((DocStructurePart) part);
		}
		if (!parts.isEmpty())
			new DocumentationMerger(config).run(parts);
	}
	
	protected static List<Path> toyFiles(File folder) throws IOException {
		try (Stream<Path> files = Files.walk(folder.toPath())) {
			return files.filter(p -> p.toString().endsWith(".toy")).sorted().collect(Collectors.toList());
		}
	}
}
