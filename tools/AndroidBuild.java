/*
 * Runs one of two build steps, picked by the first argument. unpack unzips every AAR in name
 * order, sends jar classes into one class directory and resources into one directory per AAR, and
 * fills a shared macro map as it rewrites values files; a second pass then expands those macros in
 * every unpacked XML file. res stages app sources and resources, runs aapt over the app's res plus
 * each library res still listed in android-libs/pom.xml, and builds R classes from the symbol
 * files. Each library directory res reads is expected to hold the res, R.txt and package files
 * that unpack writes.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android steps of the Maven build, run by exec-maven-plugin as a single-file program.
 *
 * unpack TARGET: unzips each AAR of TARGET/aars: classes.jar and libs/*.jar into TARGET/classes,
 *   res/ (rewritten for aapt v1), R.txt and the package name into TARGET/aar-res/NAME/.
 * res TARGET ROOT LIBS [EXCLUDED...]: stages ROOT/src/main/java without the excluded paths
 *   (relative to src/main/java) into TARGET/staged-java, stages ROOT/src/main/res (navigation
 *   graphs as xml, aapt v1 has no navigation type), runs aapt, writes the R classes of the app,
 *   of ru.drasania.simplegate.common and of each library, and Robolectric's test_config.properties.
 */
public class AndroidBuild {
    static final String APP = "ru.drasania.simplegate";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * Any first argument other than "unpack" runs res; arguments from index 4 on are the excluded
     * paths, so exactly four arguments give an empty list.
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("unpack")) unpack(Path.of(args[1]));
        else res(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]), List.of(args).subList(4, args.length));
    }

    // ---- unpack -------------------------------------------------------------------------------

    static void unpack(Path target) throws IOException {
        // The stamp is written only at the very end, so a run that fails midway repeats in full
        // next time, while an existing stamp skips everything, even if the AARs changed.
        Path stamp = target.resolve("aar-res/.done");
        if (Files.exists(stamp)) return;
        Path classes = target.resolve("classes");
        // Shared by all AARs: a macro defined in one AAR is expanded in files of any other, and a
        // later definition of the same name overwrites an earlier one.
        Map<String, String> macros = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        try (Stream<Path> aars = Files.list(target.resolve("aars"))) {
            // Sorting fixes the order, which decides which duplicate macro and which duplicate
            // class file wins.
            for (Path aar : aars.sorted().toList()) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aar-res/" + name);
                Files.createDirectories(out);
                try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        // The nested jar is read straight from the current entry of the outer
                        // stream.
                        if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) unzip(zip, classes);
                        else if (n.equals("R.txt")) Files.copy(zip, out.resolve("R.txt"), StandardCopyOption.REPLACE_EXISTING);
                        else if (n.equals("AndroidManifest.xml")) {
                            // Only the first package attribute is taken; with none, no package
                            // file is written and res ignores this library's R.txt.
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                            if (m.find()) Files.writeString(out.resolve("package"), m.group(1));
                        } else if (n.startsWith("res/") && keepResDir(n.split("/")[1])) {
                            Path f = out.resolve(n);
                            Files.createDirectories(f.getParent());
                            if (n.endsWith(".xml")) {
                                String text = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                                // Only files in directories whose name starts with "values" get
                                // the values rewrite; other XML only gets its id references
                                // changed.
                                Files.writeString(f, rewrite(text, n.split("/")[1].startsWith("values"), macros));
                            } else {
                                Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
                if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            }
        }
        // Material's macros are expanded where they are used
        for (Path dir : resDirs) {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : files.filter(p -> p.toString().endsWith(".xml")).toList()) {
                    String text = Files.readString(f);
                    for (String k : macros.keySet()) {
                        // Dimens that rewrite turned into fraction items must be referenced as
                        // fractions; "fraction:" is 9 characters, so substring(9) gives the
                        // resource name, and the trailing "<" limits the change to references that
                        // are the whole element text.
                        if (k.startsWith("fraction:")) text = text.replace("@dimen/" + k.substring(9) + "<", "@fraction/" + k.substring(9) + "<");
                    }
                    // Files with no macro are still written back, since the fraction step above
                    // may have changed them.
                    if (!text.contains("@macro/")) {
                        Files.writeString(f, text);
                        continue;
                    }
                    Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                    m.appendTail(sb);
                    Files.writeString(f, sb.toString());
                }
            }
        }
        Files.writeString(stamp, "");
    }

    static boolean keepResDir(String dir) {
        // Only the first -vN qualifier counts: "drawable-v31" gives 31 and is dropped,
        // "layout-w600dp-v13" and "values" (no match) are kept.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(dir);
        return !(m.find() && Integer.parseInt(m.group(1)) > 29);
    }

    static String rewrite(String text, boolean values, Map<String, String> macros) {
        // Non-values XML only has each attribute value starting with @id/ turned into @+id/, so
        // the id is declared where it is used.
        if (!values) return text.replaceAll("\"@id/", "\"@+id/");
        // Macro elements are cut out of the text and stored with their trimmed value; a macro
        // whose body holds markup does not match and stays in place.
        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            macros.put(m.group(1), m.group(2).trim());
            m.appendReplacement(sb, "");
        }
        m.appendTail(sb);
        // Percent dimens are only noted, with an empty value, for the fraction step of unpack; the
        // match runs on the text before the chain below converts them.
        Matcher f = Pattern.compile("<dimen name=\"([^\"]+)\">[0-9.]+%</dimen>").matcher(sb);
        while (f.find()) macros.put("fraction:" + f.group(1), "");
        // Ids declared as id elements become id items, the format is dropped from attr elements
        // that name android: attributes, percent dimens become fraction items, and android:lStar
        // becomes a plain lStar attr.
        return sb.toString()
            .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
            .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
            .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")
            .replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"fraction\">$2</item>")
            .replace("<attr name=\"android:lStar\"/>", "<attr name=\"lStar\"/>");
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        // Not closed, since closing would close the outer AAR stream that is still being read.
        ZipInputStream zip = new ZipInputStream(in);
        for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
            // META-INF keeps only what compilers and loaders read: Kotlin module files, services
            String n = e.getName();
            // && binds before ||: directories are skipped, and so is each META-INF entry unless it
            // ends in .kotlin_module or lies under META-INF/services/.
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")) continue;
            Path f = dir.resolve(e.getName());
            Files.createDirectories(f.getParent());
            // Same-named entries from several jars overwrite each other, so the last jar read
            // wins.
            Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---- res ----------------------------------------------------------------------------------

    static void res(Path target, Path root, Path libs, List<String> excluded) throws Exception {
        Path java = root.resolve("src/main/java");
        Path staged = target.resolve("staged-java");
        // Staging is rebuilt from scratch, so files removed from the sources or newly excluded do
        // not linger.
        deleteTree(staged);
        try (Stream<Path> files = Files.walk(java)) {
            for (Path f : files.filter(Files::isRegularFile).toList()) {
                String rel = java.relativize(f).toString();
                // An excluded path matches itself and anything below it: "a/b" excludes "a/b" and
                // "a/b/C.kt" but not "a/bc/D.kt".
                if (excluded.stream().anyMatch(x -> rel.equals(x) || rel.startsWith(x.endsWith("/") ? x : x + "/"))) continue;
                Path to = staged.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        for (String x : excluded) {
            // A missing excluded path only prints a warning and does not stop the build.
            if (!Files.exists(java.resolve(x))) System.out.println("[android] excluded path not found: " + x);
        }

        Path appRes = target.resolve("res-app");
        deleteTree(appRes);
        Files.createDirectories(appRes);
        List<String> graphs = new ArrayList<>();
        Path srcRes = root.resolve("src/main/res");
        // With no src/main/res the stream is empty and only library resources reach aapt.
        try (Stream<Path> files = Files.exists(srcRes) ? Files.walk(srcRes) : Stream.empty()) {
            for (Path f : files.filter(Files::isRegularFile).toList()) {
                Path rel = srcRes.relativize(f);
                // "navigation/main_graph.xml" is staged as "xml/main_graph.xml" and "main_graph"
                // is recorded for the navigation class written later.
                if (rel.getName(0).toString().equals("navigation")) {
                    graphs.add(rel.getFileName().toString().replaceAll("\\.xml$", ""));
                    rel = Path.of("xml").resolve(rel.subpath(1, rel.getNameCount()));
                }
                Path to = appRes.resolve(rel);
                Files.createDirectories(to.getParent());
                // Every staged XML file has @navigation/ references redirected to @xml/ to match
                // the move.
                if (f.toString().endsWith(".xml")) Files.writeString(to, Files.readString(f).replace("@navigation/", "@xml/"));
                else Files.copy(f, to);
            }
        }

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("r-txt");
        Files.createDirectories(symbols);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "-M", root.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
            "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
            "--output-text-symbols", symbols.toString(), "--custom-package", APP, "-S", appRes.toString()));
        // Maps each library package to its "type name" keys and their Java types; libraries with
        // the same package merge into one map.
        Map<String, Map<String, String>> libPackages = new TreeMap<>();
        String libsPom = Files.readString(root.resolve("android-libs/pom.xml"));
        try (Stream<Path> dirs = Files.list(libs)) {
            for (Path dir : dirs.sorted().toList()) {
                // an AAR unpacked for an earlier list of libraries (android-libs/pom.xml) is left out
                Matcher av = Pattern.compile("(.+?)-(\\d.*)").matcher(dir.getFileName().toString());
                if (av.matches() && !libsPom.contains("<artifactId>" + av.group(1) + "</artifactId><version>" + av.group(2) + "<")) continue;
                if (Files.isDirectory(dir.resolve("res"))) cmd.addAll(List.of("-S", dir.resolve("res").toString()));
                if (Files.exists(dir.resolve("R.txt")) && Files.exists(dir.resolve("package"))) {
                    Map<String, String> names = libPackages.computeIfAbsent(Files.readString(dir.resolve("package")).trim(), k -> new TreeMap<>());
                    for (String line : Files.readAllLines(dir.resolve("R.txt"))) {
                        // A line "int id foo 0x7f0b0001" gives key "id foo" and type "int"; the
                        // limit of 4 keeps a styleable value with spaces in one field.
                        String[] p = line.split(" ", 4);
                        if (p.length >= 3) names.put(p[1] + " " + p[2], p[0]);
                    }
                }
            }
        }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // aapt output goes to the build log through inheritIO; a nonzero exit stops the build
        // before any R class is written.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // the app's symbols: "type name" -> value
        Map<String, String> app = new LinkedHashMap<>();
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            app.put(p[1] + " " + p[2], p[3]);
        }

        Path appR = gen.resolve(APP.replace('.', '/') + "/R.java");
        StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
        for (String g : graphs) nav.append("        public static final int ").append(g).append(" = xml.").append(g).append(";\n");
        nav.append("    }\n}\n");
        String r = Files.readString(appR);
        // The last brace closes class R, so the navigation class is added inside it and the class
        // closed again; each graph is an alias of its xml id, e.g. navigation.main_graph =
        // xml.main_graph.
        r = r.substring(0, r.lastIndexOf('}')) + nav;
        Files.writeString(appR, r);
        Path commonR = gen.resolve((APP + ".common").replace('.', '/') + "/R.java");
        Files.createDirectories(commonR.getParent());
        // The common copy is made after the navigation class is added, so it holds the same names
        // under the other package.
        Files.writeString(commonR, r.replaceFirst("package " + Pattern.quote(APP) + ";", "package " + APP + ".common;"));

        List<String> absent = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> lib : libPackages.entrySet()) {
            // The app's own package already has its R class from aapt.
            if (lib.getKey().equals(APP)) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (Map.Entry<String, String> e : lib.getValue().entrySet()) {
                String[] tn = e.getKey().split(" ");
                String value = app.get(e.getKey());
                // A styleable key not found is retried with every "_android_" replaced by "_".
                if (value == null && tn[0].equals("styleable")) value = app.get(e.getKey().replace("_android_", "_"));
                if (value == null) {
                    absent.add(lib.getKey() + ".R." + tn[0] + "." + tn[1]);
                    // Names missing from the merged symbols get 0 or an empty array, so the
                    // library classes still compile.
                    value = e.getValue().equals("int[]") ? "{ }" : "0";
                }
                types.computeIfAbsent(tn[0], k -> new StringBuilder())
                    .append("        public static ").append(e.getValue()).append(' ').append(tn[1]).append(" = ").append(value).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            types.forEach((t, body) -> src.append("    public static final class ").append(t).append(" {\n").append(body).append("    }\n"));
            src.append("}\n");
            Path f = gen.resolve(lib.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src);
        }
        if (!absent.isEmpty()) System.out.println("[android] " + absent.size() + " library R names absent from the merged res, written as 0");

        // Robolectric reads the manifest, resource package and custom package from this file;
        // absolute paths keep it valid from any working directory.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + root.resolve("src/main/AndroidManifest.xml").toAbsolutePath()
            + "\nandroid_resource_apk=" + target.resolve("resources.ap_").toAbsolutePath()
            + "\nandroid_custom_package=" + APP + "\n");
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts each path after everything inside it, so files are deleted before
            // their directories.
            for (Path f : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
