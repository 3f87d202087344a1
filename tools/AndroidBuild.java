/*
 * The Android part of the Maven build, run by exec-maven-plugin before compiling:
 * unpacks the AARs that the build copied (their jars onto the class path), makes their
 * resources readable by Debian's aapt v1, runs aapt over src/main/res and the AARs' res
 * (R for the app and com.taldavo.sdk, and the resource apk that Robolectric loads), writes
 * each library's R class with the names of its own R.txt, and gathers the sources to compile:
 * src/main/java less the files and folders named in build/excluded-sources.txt, and stubs/android.
 *
 * Usage: java tools/AndroidBuild.java <work dir> <classes dir> <test classes dir>
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Each step in main depends on the one before it. unpack fills UNPACKED before main writes it to
 * unpacked.txt. undeclaredIds builds its folder from the res folders already gathered.
 * libraryRClasses reads the R.txt that aapt writes into r. UNPACKED is the only state the methods
 * share; it is static and never cleared.
 */
public class AndroidBuild {
    /**
     * Given to aapt with -I so that references to android: resources resolve against the
     * platform's own resources.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.taldavo.android.member";
    static final String SDK_PACKAGE = "com.taldavo.sdk";

    public static void main(String[] args) throws Exception {
        Path work = Paths.get(args[0]);
        Path classes = Paths.get(args[1]);
        Path testClasses = Paths.get(args[2]);
        // classes that an earlier run unpacked go first, so that a library's old version leaves none behind
        Path unpacked = work.resolve("unpacked.txt");
        if (Files.exists(unpacked)) {
            for (String line : Files.readAllLines(unpacked)) Files.deleteIfExists(Paths.get(line));
        }
        // Only the main AARs' folders are kept for resources; the test AARs only add their jars to
        // the test class folder.
        List<Path> libraries = unpack(work.resolve("aars"), work.resolve("aar"), classes);
        unpack(work.resolve("test-aars"), work.resolve("test-aar"), testClasses);
        // Written after both unpacks so the next run removes main and test classes alike; if an
        // unpack throws, the previous list stays on disk.
        Files.write(unpacked, UNPACKED);

        Path src = work.resolve("src");
        // src and r are emptied each run so files from removed sources or resources do not linger.
        deleteTree(src);
        Files.createDirectories(src);
        Path r = work.resolve("r");
        deleteTree(r);
        Files.createDirectories(r);
        List<Path> resDirs = new ArrayList<>();
        // Paths are relative to the working directory, so the tool must run from the project root;
        // the app's res comes first, then each library's in sorted AAR order.
        if (Files.isDirectory(Paths.get("src/main/res"))) resDirs.add(Paths.get("src/main/res"));
        for (Path lib : libraries) {
            if (Files.isDirectory(lib.resolve("res"))) resDirs.add(lib.resolve("res"));
        }
        // The generated ids folder goes last and is built from every folder gathered above, the
        // app's included.
        resDirs.add(undeclaredIds(resDirs, work.resolve("ids-res")));
        aapt(resDirs, r, work.resolve("resources.ap_"));
        // Only the generated R.java files are copied; R.txt stays in r for libraryRClasses.
        copyTree(r, src, p -> p.toString().endsWith(".java"));
        libraryRClasses(libraries, r.resolve("R.txt"), src);

        Set<String> excluded = excludedSources(Paths.get("build/excluded-sources.txt"));
        Path main = Paths.get("src/main/java");
        // The tested path is relative to src/main/java with forward slashes, so list entries look
        // like com/x/Foo.java or com/x/.
        copyTree(main, src, p -> !isExcluded(main.relativize(p).toString().replace('\\', '/'), excluded));
        // Stubs are copied after the main sources, so a stub at the same path replaces the main
        // file.
        if (Files.isDirectory(Paths.get("stubs/android"))) copyTree(Paths.get("stubs/android"), src, p -> true);

        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Absolute paths keep the properties valid whatever directory the tests run from.
        Files.writeString(config,
                "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** Unpacks each AAR into its own folder and its jars into the class folder; returns the AAR folders. */
    static List<Path> unpack(Path aars, Path into, Path classes) throws IOException {
        List<Path> result = new ArrayList<>();
        // A missing AAR folder yields an empty list and unpacks nothing.
        if (!Files.isDirectory(aars)) return result;
        Files.createDirectories(classes);
        List<Path> files;
        try (Stream<Path> s = Files.list(aars)) {
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = into.resolve(name);
            // An AAR is unzipped and rewritten only when its folder is absent, so fixResources
            // runs once per folder; an AAR replaced under the same file name keeps its old folder.
            if (!Files.isDirectory(dir)) {
                unzip(aar, dir);
                fixResources(dir.resolve("res"));
            }
            // The jars are extracted again on every run because main deleted their classes first;
            // each written path is recorded in UNPACKED.
            for (Path jar : jarsOf(dir)) UNPACKED.addAll(unzip(jar, classes));
            result.add(dir);
        }
        return result;
    }

    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        return jars;
    }

    /**
     * Paths of every class file unpacked in this run, for main to save and the next run to delete.
     */
    static final List<String> UNPACKED = new ArrayList<>();

    /** Unpacks the archive and returns the paths of the files it wrote. */
    static List<String> unzip(Path zip, Path dest) throws IOException {
        List<String> written = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                Path out = dest.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dest, such as ../x, are skipped.
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    // Only files are recorded, not folders, so deleting the list later leaves
                    // empty folders behind.
                    written.add(out.toString());
                }
            }
        }
        return written;
    }

    /** Rewrites what aapt v1 does not read in an AAR's values: id tags, formats on android: attrs, macros, fractions, unitless dimens. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> values;
        try (Stream<Path> s = Files.walk(res)) {
            // Selects XML files whose parent folder name starts with values, for example
            // values-v21/attrs.xml.
            values = s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
                    .collect(Collectors.toList());
        }
        for (Path file : values) {
            String text = Files.readString(file, StandardCharsets.UTF_8);
            // For example, <id name="x"/> becomes <item type="id" name="x"/>; <dimen
            // name="a">1.5</dimen> becomes a float dimen item; dimens such as 50% and whole macro
            // elements are removed.
            String fixed = text
                    .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                    .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1")
                    .replaceAll("(?s)<macro\\b.*?</macro>", "")
                    .replaceAll("<dimen\\s+name=\"[^\"]+\">\\s*[0-9.]+%\\s*</dimen>", "")
                    .replaceAll("<dimen\\s+name=\"([^\"]+)\">\\s*([0-9.]+)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"float\">$2</item>");
            // Files are rewritten only when a replacement changed them.
            if (!fixed.equals(text)) Files.writeString(file, fixed, StandardCharsets.UTF_8);
        }
    }

    /** A res folder declaring each id that is referenced as @id/x, which aapt v1 wants declared before use. */
    static Path undeclaredIds(List<Path> resDirs, Path out) throws IOException {
        // Matches @id/x only; @+id/x and @android:id/x do not fit because @ must be followed
        // directly by id.
        Pattern ref = Pattern.compile("@id/([A-Za-z0-9_]+)");
        // A TreeSet removes duplicates and sorts the names, so the generated file is the same from
        // run to run.
        Set<String> referenced = new TreeSet<>();
        for (Path dir : resDirs) {
            List<Path> xml;
            try (Stream<Path> s = Files.walk(dir)) {
                xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
            }
            for (Path f : xml) {
                String t = Files.readString(f, StandardCharsets.UTF_8);
                Matcher m = ref.matcher(t);
                while (m.find()) referenced.add(m.group(1));
            }
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // With no references, the file still declares an empty resources element.
        for (String id : referenced) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        sb.append("</resources>\n");
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/ids.xml"), sb.toString());
        return out;
    }

    static void aapt(List<Path> resDirs, Path r, Path apk) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", "src/main/AndroidManifest.xml", "-I", FRAMEWORK_RES));
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        if (Files.isDirectory(Paths.get("src/main/assets"))) {
            cmd.add("-A");
            cmd.add("src/main/assets");
        }
        // --extra-packages also has aapt write R classes for the SDK and maps packages, and
        // --output-text-symbols puts R.txt into r beside them.
        cmd.addAll(List.of("-J", r.toString(), "--extra-packages", SDK_PACKAGE + ":com.google.android.m4b.maps",
                "--output-text-symbols", r.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit from aapt fails the whole build through this exception; its output
        // reaches the build log through inheritIO.
        if (p.waitFor() != 0) throw new IOException("aapt failed");
    }

    /** Writes each library's R class with the names listed in its own R.txt, and the values of the app's R.txt. */
    static void libraryRClasses(List<Path> libraries, Path finalSymbols, Path src) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(finalSymbols)) {
            // An R.txt line reads like int id foo 0x7f0b0001, giving key id foo and value int
            // 0x7f0b0001; the split limit of 4 keeps an int[] value such as { 0x1, 0x2 } whole.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) values.put(parts[1] + " " + parts[2], parts[0] + " " + parts[3]);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        // Seeded with the packages whose R aapt already wrote; if two libraries declare the same
        // package, only the first gets an R class.
        Set<String> done = new HashSet<>(List.of(APP_PACKAGE, SDK_PACKAGE));
        for (Path lib : libraries) {
            Path txt = lib.resolve("R.txt");
            Path manifest = lib.resolve("AndroidManifest.xml");
            // Libraries without a manifest or with a missing or empty R.txt get no R class.
            if (!Files.exists(txt) || !Files.exists(manifest) || Files.size(txt) == 0) continue;
            Matcher m = pkg.matcher(Files.readString(manifest));
            if (!m.find() || !done.add(m.group(1))) continue;
            String name = m.group(1);
            // A TreeMap writes the nested classes sorted by type name.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(txt)) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 4) continue;
                String value = values.get(parts[1] + " " + parts[2]);
                // Names that are absent from the app's final R.txt are dropped.
                if (value == null) continue;
                String[] tv = value.split(" ", 2);
                // An int[] value such as {0x7f010001,0x7f010002} loses its braces and is rewrapped
                // as { 0x7f010001,0x7f010002 }; an int value is used as is.
                String javaValue = tv[0].equals("int[]") ? "{ " + tv[1].replaceAll("[{}]", "").trim() + " }" : tv[1];
                types.computeIfAbsent(parts[1], k -> new StringBuilder())
                        .append("    public static ").append(tv[0]).append(' ').append(parts[2])
                        .append(" = ").append(javaValue).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + name + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
                java.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
            }
            java.append("}\n");
            // Package a.b is written to src/a/b/R.java.
            Path out = src.resolve(name.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.toString());
        }
    }

    static Set<String> excludedSources(Path list) throws IOException {
        Set<String> result = new LinkedHashSet<>();
        // A missing list file excludes nothing; blank lines and lines starting with # are ignored.
        if (!Files.exists(list)) return result;
        for (String line : Files.readAllLines(list)) {
            String t = line.trim();
            if (!t.isEmpty() && !t.startsWith("#")) result.add(t);
        }
        return result;
    }

    static boolean isExcluded(String path, Set<String> excluded) {
        for (String e : excluded) {
            // An entry matches a file exactly, or as a folder prefix only when it ends in /; com/x
            // without the slash matches only a file of that exact path.
            if (path.equals(e) || (e.endsWith("/") && path.startsWith(e))) return true;
        }
        return false;
    }

    static void copyTree(Path from, Path to, java.util.function.Predicate<Path> keep) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) {
            files = s.filter(Files::isRegularFile).filter(keep).collect(Collectors.toList());
        }
        for (Path f : files) {
            // The path is converted to a string before resolving, so each file keeps its subfolder
            // layout under the target folder.
            Path out = to.resolve(from.relativize(f).toString());
            Files.createDirectories(out.getParent());
            Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each child before its parent, so folders are already empty when
            // deleted; a missing folder is a no-op.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
