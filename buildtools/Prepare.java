/*
 * Prepares a module's target directory for a build driven by plain compilers: library archives
 * become class and resource folders, old support-library names in class files are rewritten, the
 * sources are copied less a left-out list, and aapt writes the R classes and a resource package.
 * main runs the steps in a fixed order; unpackAars must come before runAapt because it fills
 * target/aar-res and returns the library packages whose R classes aapt must also write. jetify is
 * the one byte-level rewrite, driven by the JETIFY map and shared by unpackJar and jetifyApt,
 * while copyTree and deleteTree serve the source copy, the Kotlin join and the generated output.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Build step run by Maven (exec-maven-plugin), with the JDK alone.
 * <ul>
 * <li>unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes (and libs/*.jar) into
 * target/classes, their res into target/aar-res, with the few rewrites Debian's aapt v1 needs;</li>
 * <li>rewrites the android.support names that ARouter and SmartRefreshLayout still carry to their androidx names
 * (the libraries' classes and the ARouter annotation processor for kapt);</li>
 * <li>copies src/main/java, less the files named in buildtools/left-out.txt, to target/src-main;</li>
 * <li>runs aapt: every R class the code names, and the resources apk handed to Robolectric.</li>
 * </ul>
 * With --join-kotlin it copies target/kotlin-classes into target/classes (run after kotlinc, before javac).
 */
public class Prepare {

    /** The R classes the app's own code names; aapt writes each from src/main/res. */
    static final String[] APP_R_PACKAGES = {
            "com.dalreria.app.login", "com.dalreria.app.libbase", "com.dalreria.app.widget",
            "com.prinolor.app.lib.update", "com.dalreria.salesTools.app.dynatown.old",
            "com.renlalio.app.friendscloud", "com.renlalio.lib_timim", "ry.chartlibrary", "com.zalrevio.teldeto"};

    /** android.support names still found in the libraries' classes, and their androidx names. */
    static final Map<String, String> JETIFY = new LinkedHashMap<>();

    static {
        // jetify applies these entries in insertion order, each as a plain substring replace, so a
        // key also renames longer names that start with it: the Fragment key alone would turn
        // android/support/v4/app/FragmentActivity into androidx/fragment/app/FragmentActivity, the
        // same as this entry.
        JETIFY.put("android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity");
        JETIFY.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        JETIFY.put("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent");
        JETIFY.put("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild");
        JETIFY.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        JETIFY.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        JETIFY.put("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView");
        JETIFY.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        JETIFY.put("android/support/v4/widget/SwipeRefreshLayout", "androidx/swiperefreshlayout/widget/SwipeRefreshLayout");
        JETIFY.put("android/support/v4/widget/DrawerLayout", "androidx/drawerlayout/widget/DrawerLayout");
        JETIFY.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        JETIFY.put("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager");
        JETIFY.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        JETIFY.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        JETIFY.put("android/support/v4/view/animation/FastOutSlowInInterpolator", "androidx/interpolator/view/animation/FastOutSlowInInterpolator");
        JETIFY.put("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat");
        JETIFY.put("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        JETIFY.put("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");
        JETIFY.put("android/support/v4/graphics/ColorUtils", "androidx/core/graphics/ColorUtils");
        // The trailing slash makes this one entry move the whole package, so every annotation
        // class under it is renamed.
        JETIFY.put("android/support/annotation/", "androidx/annotation/");
    }

    /**
     * Takes either --join-kotlin and the module directory, or the module directory and the
     * framework jar given to aapt as -I.
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("--join-kotlin")) {
            Path target = Paths.get(args[1], "target");
            // A null skip set copies every file, replacing same-named class files; without a
            // kotlin-classes directory nothing happens.
            copyTree(target.resolve("kotlin-classes"), target.resolve("classes"), null);
            return;
        }
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path frameworkRes = Paths.get(args[1]);
        Path target = base.resolve("target");
        // The returned set holds the package of each AAR that carries resources; runAapt needs it
        // for --extra-packages.
        Set<String> libPackages = unpackAars(target);
        jetifyApt(target);
        filterSources(base, target);
        runAapt(base, target, frameworkRes, libPackages);
    }

    // ---------------------------------------------------------------- AARs

    static Set<String> unpackAars(Path target) throws IOException {
        Path aarDir = target.resolve("aar");
        Path classes = target.resolve("classes");
        Path resOut = target.resolve("aar-res");
        Files.createDirectories(classes);
        Set<String> packages = new LinkedHashSet<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting by name keeps the unpack order the same each run, so when two archives hold
            // the same class path the later one's file is the one left in classes.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // For lib-1.0.aar the resources go under aar-res/lib-1.0 and the stamp is
            // aar-res/lib-1.0.done.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path res = resOut.resolve(name);
            Path stamp = resOut.resolve(name + ".done");
            // Unpacked again when the rename map changes, so a stale target/ gets the new names too.
            String sig = JETIFY.toString();
            // Fresh means no stamp yet or a stamp holding a different map text; otherwise the
            // archive's files are taken as already in place.
            boolean fresh = !Files.exists(stamp) || !Files.readString(stamp).equals(sig);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                String manifest = new String(read(zip, zip.getEntry("AndroidManifest.xml")), StandardCharsets.UTF_8);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                ZipEntry rtxt = zip.getEntry("R.txt");
                boolean hasR = rtxt != null && read(zip, rtxt).length > 0;
                // Only an archive with a package attribute and a non-empty R.txt counts, and this
                // runs before the skip below, so a run with every archive already unpacked still
                // returns the full set.
                if (m.find() && hasR) {
                    packages.add(m.group(1));
                }
                if (!fresh) {
                    continue;
                }
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    if (e.isDirectory()) {
                        continue;
                    }
                    String n = e.getName();
                    // Nested jars are written to a temp file because ZipFile reads from a file; it
                    // is deleted once its entries are in classes.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        Path tmp = Files.createTempFile("aar", ".jar");
                        Files.write(tmp, read(zip, e));
                        unpackJar(tmp, classes);
                        Files.delete(tmp);
                    } else if (n.startsWith("res/")) {
                        // The folder name sits between res/ and the next slash:
                        // res/values-v31/values.xml gives values-v31, which tooNew drops.
                        String dir = n.substring(4, n.indexOf('/', 4));
                        if (tooNew(dir)) {
                            continue;
                        }
                        Path out = res.resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] data = read(zip, e);
                        if (n.endsWith(".xml")) {
                            // Only XML goes through fixRes, decoded and re-encoded as UTF-8;
                            // images and other files are copied byte for byte.
                            data = fixRes(dir, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        }
                        Files.write(out, data);
                    }
                }
            }
            // Created even for an archive without resources, so runAapt finds aar-res/name/res for
            // each archive and leaves out the empty ones.
            Files.createDirectories(res.resolve("res"));
            // Written last, so an unpack that fails midway leaves no stamp and is done again on
            // the next run.
            Files.writeString(stamp, sig);
        }
        return packages;
    }

    /** Resource folders for API 30 and later: aapt v1 (framework API 29) can't read them. */
    static boolean tooNew(String dir) {
        // Matches only a -vN qualifier at the end: drawable-v21 and layout pass, values-v30 and
        // values-night-v31 are dropped.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-v(\\d+)$").matcher(dir);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    static String fixRes(String dir, String xml) {
        // In values files, bare id and percent-valued dimen elements become item elements with a
        // type, and redefined android: attributes lose their format attribute whichever side of
        // the name it stands on.
        if (dir.startsWith("values")) {
            xml = xml.replaceAll("<id name=", "<item type=\"id\" name=");
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            xml = xml.replaceAll("<attr format=\"[^\"]+\" name=\"android:", "<attr name=\"android:");
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]+\"", "$1");
        } else {
            // Elsewhere, such as in layouts, each @id/ reference becomes @+id/, which declares the
            // id if no values file does.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static void unpackJar(Path jar, Path out) throws IOException {
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                // Directories come from the file paths instead, and jar manifests are not written
                // into the output.
                if (e.isDirectory() || e.getName().startsWith("META-INF/MANIFEST")) {
                    continue;
                }
                byte[] data = read(zip, e);
                if (e.getName().endsWith(".class")) {
                    // Class files are renamed through jetify; other entries, such as bundled
                    // resources, are written unchanged, replacing a file already at that path.
                    data = jetify(data);
                }
                Path p = out.resolve(e.getName());
                Files.createDirectories(p.getParent());
                Files.write(p, data);
            }
        }
    }

    /**
     * Copies each jar in target/apt-in to target/apt under the same name, with its class files
     * passed through jetify.
     */
    static void jetifyApt(Path target) throws IOException {
        Path in = target.resolve("apt-in");
        Path out = target.resolve("apt");
        Files.createDirectories(out);
        try (Stream<Path> s = Files.list(in)) {
            for (Path jar : s.collect(Collectors.toList())) {
                Path dest = out.resolve(jar.getFileName());
                // A jar whose output already exists is left as it is; only jars with no output yet
                // are rewritten.
                if (Files.exists(dest)) {
                    continue;
                }
                try (ZipFile zip = new ZipFile(jar.toFile());
                     ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(dest))) {
                    for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                        // Directory entries are kept, with no data.
                        byte[] data = e.isDirectory() ? new byte[0] : read(zip, e);
                        if (e.getName().endsWith(".class")) {
                            data = jetify(data);
                        }
                        // A new entry carries only the name, so it is compressed with the stream's
                        // default method and the source entry's times and comment are not kept.
                        zos.putNextEntry(new ZipEntry(e.getName()));
                        zos.write(data);
                        zos.closeEntry();
                    }
                }
            }
        }
    }

    /**
     * Rewrites the android.support names in a class file's constant pool (slashed, dotted and in descriptors).
     * Only CONSTANT_Utf8 entries change; they are length-prefixed, so nothing else moves.
     */
    static byte[] jetify(byte[] cls) throws IOException {
        // ISO-8859-1 maps each byte to one char, so this searches the raw bytes; a class naming
        // neither form is returned as the same array untouched.
        String probe = new String(cls, StandardCharsets.ISO_8859_1);
        if (!probe.contains("android/support/") && !probe.contains("android.support.")) {
            return cls;
        }
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(cls));
        ByteArrayOutputStream bos = new ByteArrayOutputStream(cls.length + 256);
        DataOutputStream out = new DataOutputStream(bos);
        // Magic number, then minor and major version, copied as they are.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The pool count is one more than its slots: entries occupy indexes 1 to count-1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8 as a
                    // CONSTANT_Utf8 entry, so writeUTF also writes the new length:
                    // android/support/v4/app/Fragment (31 bytes) becomes
                    // androidx/fragment/app/Fragment (30 bytes).
                    String s = in.readUTF();
                    for (Map.Entry<String, String> e : JETIFY.entrySet()) {
                        s = s.replace(e.getKey(), e.getValue());
                        // The dotted form covers names kept as strings, such as
                        // android.support.v4.app.Fragment.
                        s = s.replace(e.getKey().replace('/', '.'), e.getValue().replace('/', '.'));
                    }
                    out.writeUTF(s);
                    break;
                }
                // Class, String, MethodType, Module and Package entries hold one two-byte index.
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                // MethodHandle: a one-byte reference kind and a two-byte index.
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                // Integer, Float, the three member refs, NameAndType, Dynamic and InvokeDynamic:
                // four bytes each.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                // Long and Double take eight bytes and two pool slots, hence the extra i++.
                case 5: case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                // With an unknown tag the entry's size is unknown, so the rest of the pool can't
                // be walked.
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        // What follows the pool refers to it by index, not by byte offset, so it is copied
        // unchanged.
        in.transferTo(out);
        out.flush();
        return bos.toByteArray();
    }

    // ---------------------------------------------------------------- sources

    static void filterSources(Path base, Path target) throws IOException {
        // Each non-blank line not starting with # is a path relative to src/main/java with forward
        // slashes, matched exactly against copyTree's relative paths; without the list file every
        // source is copied.
        Set<String> leftOut = new HashSet<>();
        Path list = base.resolve("buildtools/left-out.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    leftOut.add(line);
                }
            }
        }
        Path src = base.resolve("src/main/java");
        Path out = target.resolve("src-main");
        // Cleared first, so a file newly listed or removed from src/main/java does not stay in
        // src-main from a past run.
        deleteTree(out);
        copyTree(src, out, leftOut);
    }

    // ---------------------------------------------------------------- aapt

    static void runAapt(Path base, Path target, Path frameworkRes, Set<String> libPackages)
            throws IOException, InterruptedException {
        Path gen = target.resolve("generated-sources/r");
        // Cleared so R classes of packages no longer named don't stay among the generated sources.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -f overwrites the apk, -m puts each R.java in a folder for its package under -J, and
        // --auto-add-overlay lets later -S folders add resources the app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes.toString(), "-S", base.resolve("src/main/res").toString()));
        List<Path> libRes;
        try (Stream<Path> s = Files.list(target.resolve("aar-res"))) {
            libRes = s.filter(Files::isDirectory).map(p -> p.resolve("res")).sorted().collect(Collectors.toList());
        }
        // Empty library res folders are not passed to aapt.
        for (Path r : libRes) {
            boolean any;
            try (Stream<Path> entries = Files.list(r)) {
                any = entries.findAny().isPresent();
            }
            if (any) {
                cmd.add("-S");
                cmd.add(r.toString());
            }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        // App packages come first; the set drops a library package already among them, and aapt
        // takes the list joined by colons.
        Set<String> extra = new LinkedHashSet<>(List.of(APP_R_PACKAGES));
        extra.addAll(libPackages);
        cmd.addAll(List.of("--extra-packages", String.join(":", extra), "-J", gen.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to this process's console; a non-zero exit stops the build before the
        // config is written.
        if (p.waitFor() != 0) {
            throw new IOException("aapt failed");
        }
        String manifest = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        // The first package attribute in the app manifest is the package the test config names.
        m.find();
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The properties point Robolectric at the app manifest, the resources apk just written and
        // the app package.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + m.group(1) + "\n");
    }

    // ---------------------------------------------------------------- files

    static byte[] read(ZipFile zip, ZipEntry e) throws IOException {
        // The stream is closed on return; the whole entry is held in memory.
        try (InputStream in = zip.getInputStream(e)) {
            return in.readAllBytes();
        }
    }

    static void copyTree(Path from, Path to, Set<String> skip) throws IOException {
        if (!Files.exists(from)) {
            return;
        }
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Separators become / so skip entries match on every platform.
                String rel = from.relativize(p).toString().replace('\\', '/');
                if (skip != null && skip.contains(rel)) {
                    continue;
                }
                Path dest = to.resolve(rel);
                Files.createDirectories(dest.getParent());
                // Keeps the source's file times and overwrites a file already at the destination.
                Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts each file and subfolder before the folder that holds it, so
            // every folder is empty when deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
