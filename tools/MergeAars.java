import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Single-file program (run with `java MergeAars.java AAR_DIR OUT_DIR RES_DIR`): for every *.aar under
 * AAR_DIR, reads classes.jar and libs/*.jar inside it and writes their .class entries into
 * OUT_DIR (first one wins on a duplicate name). Prints one line per AAR.
 * Each AAR's res/ goes to RES_DIR/NAME/res, and RES_DIR/packages.txt lists the package of each
 * AAR whose R.txt is not empty, so that the app's aapt run generates the R classes they read.
 */
public class MergeAars {
    public static void main(String[] args) throws IOException {
        Path in = Paths.get(args[0]);
        Path out = Paths.get(args[1]);
        Files.createDirectories(out);
        List<Path> aars = new ArrayList<>();
        try (var s = Files.walk(in)) {
            s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
        }
        int total = 0, dups = 0;
        Set<String> seen = new HashSet<>();
        Path resOut = Paths.get(args[2]);
        Files.createDirectories(resOut);
        StringBuilder packages = new StringBuilder();
        for (Path aar : aars) {
            int n = 0;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (var e : Collections.list(z.entries())) {
                    String name = e.getName();
                    String base = aar.getFileName().toString().replaceAll("\\.aar$", "");
                    if (name.startsWith("res/") && !e.isDirectory()) {
                        Path dst = resOut.resolve(base).resolve(name);
                        Files.createDirectories(dst.getParent());
                        try (InputStream in2 = z.getInputStream(e)) {
                            Files.copy(in2, dst, StandardCopyOption.REPLACE_EXISTING);
                        }
                        continue;
                    }
                    if (name.equals("R.txt") && e.getSize() != 0) {
                        ZipEntry m = z.getEntry("AndroidManifest.xml");
                        String manifest = new String(z.getInputStream(m).readAllBytes(), "UTF-8");
                        java.util.regex.Matcher p = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                        if (p.find()) packages.append(p.group(1)).append('\n');
                        continue;
                    }
                    if (!(name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar")))) continue;
                    try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
                        ZipEntry je;
                        while ((je = jar.getNextEntry()) != null) {
                            String jn = je.getName();
                            if (je.isDirectory()) continue;
                            // Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module
                            if (jn.endsWith(".kotlin_module")) jn = "META-INF/" + base + "-" + name.replace("/", "_") + ".kotlin_module";
                            else if (!jn.endsWith(".class") || jn.startsWith("META-INF/")) continue;
                            if (!seen.add(jn)) { dups++; continue; }
                            Path dst = out.resolve(jn);
                            Files.createDirectories(dst.getParent());
                            Files.copy(jar, dst, StandardCopyOption.REPLACE_EXISTING);
                            n++;
                        }
                    }
                }
            }
            total += n;
            System.out.println("MergeAars: " + aar.getFileName() + " -> " + n + " classes");
        }
        Files.write(resOut.resolve("packages.txt"), packages.toString().getBytes("UTF-8"));
        System.out.println("MergeAars: " + aars.size() + " AARs, " + total + " classes, " + dups + " duplicate names skipped");
    }
}
