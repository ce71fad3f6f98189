// Build step run by exec-maven-plugin (java build/Aars.java TARGET FRAMEWORK_RES): Maven puts no AAR
// on a class path, so this unzips each AAR that dependency:build-classpath listed, copies the classes of
// its classes.jar and libs/*.jar into target/classes (test-only AARs into target/test-classes), and runs
// aapt over src/main/res and the AARs' res to make R for the app, the common module and each library.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Aars {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        String frameworkRes = args[1];
        List<String> main = read(target.resolve("aars-main.txt"));
        List<String> test = new ArrayList<>(read(target.resolve("aars-test.txt")));
        test.removeAll(main);
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        packages.add("com.brivotra.common");
        for (String aar : main) unpack(target, aar, target.resolve("classes"), resDirs, packages);
        for (String aar : test) unpack(target, aar, target.resolve("test-classes"), null, null);

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", frameworkRes, "-S", "src/main/res"));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        cmd.addAll(Arrays.asList("-J", rDir.toString(), "--extra-packages", String.join(":", packages),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static List<String> read(Path file) throws IOException {
        if (!Files.exists(file)) return Collections.emptyList();
        List<String> out = new ArrayList<>();
        for (String s : new String(Files.readAllBytes(file)).trim().split(File.pathSeparator)) {
            if (s.endsWith(".aar")) out.add(s);
        }
        return out;
    }

    static void unpack(Path target, String aar, Path classes, List<String> resDirs, Set<String> packages) throws IOException {
        Path repoFile = Paths.get(aar);
        // group in the folder name: two AARs of different groups share runtime-1.1.1.aar
        String name = repoFile.getParent().getParent().getParent().getFileName() + "-" + repoFile.getFileName();
        Path dir = target.resolve("aars").resolve(name.replace(".aar", ""));
        unzip(repoFile, dir);
        Files.createDirectories(classes);
        Path jar = dir.resolve("classes.jar");
        if (Files.exists(jar)) unzip(jar, classes);
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                for (Path lib : ds) unzip(lib, classes);
            }
        }
        // AndroidX resources stay away from aapt: their attributes clash with support 28
        if (resDirs == null || aar.contains("/androidx/")) return;
        Path res = dir.resolve("res");
        if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) resDirs.add(res.toString());
        Path rTxt = dir.resolve("R.txt");
        if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml"))));
            if (m.find()) packages.add(m.group(1));
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
