// build/android.groovy -- Android resources + AAR support for a plain-Maven build (no Gradle,
// no Android SDK). Run by gmavenplus-plugin:execute in the generate-sources phase; that goal
// resolves the project's dependencies at scope test first, so every <type>aar</type> artifact,
// test-scope ones included, is in project.artifacts. The script
//  1. unpacks each AAR into target/aar/<groupId>/<artifactId>-<version>/ and patches two things
//     in its res/values*/ that Debian's aapt (v1, Android 10) rejects (see patchRes below);
//  2. points each AAR artifact at its classes.jar (or at a folder with classes.jar + libs/*.jar
//     unpacked) and marks it "added to classpath", so kotlin-maven-plugin, maven-compiler-plugin
//     and surefire put it on the compile / test class paths like any jar (Maven itself never
//     puts an AAR on a class path);
//  3. writes target/aapt/AndroidManifest.xml (app manifest + <uses-sdk>, ${applicationId}
//     replaced), runs `aapt package` over the app's res + every non-test AAR's res against
//     framework-res.apk (API 29), giving target/aapt/resources.ap_ and R.java for the app package
//     and for each library package (target/generated-sources/aapt, added as a source root);
//  4. writes target/test-classes/com/android/tools/test_config.properties, which Robolectric
//     reads to find the resources apk, the manifest, the assets and the package name.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def prop = { String k, String d -> (session.userProperties[k] ?: project.properties[k] ?: d) as String }

File base      = project.basedir
File target    = new File(project.build.directory)
File aarRoot   = new File(target, 'aar')
File outDir    = new File(target, 'aapt')
File genDir    = new File(target, 'generated-sources/aapt')
String aapt    = prop('android.aapt', 'aapt')
String fwRes   = prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
String minSdk  = prop('android.minSdk', '26')
String tgtSdk  = prop('android.targetSdk', '35')
File manifest  = new File(base, prop('android.manifest', 'src/main/AndroidManifest.xml'))
File resDir    = new File(base, prop('android.res', 'src/main/res'))
File assetsDir = new File(base, prop('android.assets', 'src/main/assets'))

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            File f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(dest.canonicalPath + File.separator)) {
                throw new IllegalStateException("bad entry ${e.name} in ${zip}")
            }
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> f.withOutputStream { it << ins } }
        }
    }
}

// Debian's aapt is aapt v1 from Android 10; AARs are built with aapt2. Two fixes are needed:
//  * <id name="x"/> (aapt2 shorthand, e.g. lifecycle-runtime >= 2.3, savedstate >= 1.1) is
//    rewritten to <item type="id" name="x"/>: same resource, nothing lost.
//  * androidx.core >= 1.7.0 declares <attr name="android:lStar"/> (an API 31 framework attribute)
//    in styleable ColorStateListItem; API 29's framework-res has no such attribute. It is renamed
//    to a local float attribute "android_lStar", which keeps the generated field name
//    R.styleable.ColorStateListItem_android_lStar that core's compiled code reads. Cost: on
//    API 31+, ColorStateListInflaterCompat would honour android:lStar in a color XML; no XML
//    compiled by this aapt can contain android:lStar anyway (app:lStar still works).
int idFixes = 0, lStarFixes = 0
def patchRes = { File res ->
    if (!res.directory) return
    res.eachFileRecurse { File f ->
        if (!f.file || !f.name.endsWith('.xml') || !f.parentFile.name.startsWith('values')) return
        String s = f.getText('UTF-8')
        String t = s.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        if (t != s) idFixes++
        String u = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        if (u != t) lStarFixes++
        if (u != s) f.setText(u, 'UTF-8')
    }
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'

def libs = []
project.artifacts.findAll { it.type == 'aar' && it.file?.name?.endsWith('.aar') }
        .sort { "${it.groupId}:${it.artifactId}" }
        .each { a ->
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        patchRes(new File(dir, 'res'))
        stamp.text = a.file.path
    }
    File classes = new File(dir, 'classes.jar')
    File[] extra = new File(dir, 'libs').listFiles({ File f -> f.name.endsWith('.jar') } as FileFilter) ?: new File[0]
    File cp = classes
    if (extra.length > 0) {                       // e.g. emoji2 ships libs/repackaged.jar
        cp = new File(dir, 'all-classes')
        if (!cp.exists()) { unzip(classes, cp); extra.each { unzip(it, cp) } }
    }
    a.file = cp
    a.artifactHandler = jarHandler
    String pkg = (new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
    File rtxt = new File(dir, 'R.txt'), res = new File(dir, 'res'), assets = new File(dir, 'assets')
    libs << [pkg: pkg, res: res, hasRes: res.directory && res.list().length > 0,
             assets: assets.directory ? assets : null,
             usesR: rtxt.exists() && rtxt.length() > 0, test: a.scope == 'test']
}
if (idFixes || lStarFixes) log.info("aar res patched for aapt v1: ${idFixes} <id> files, ${lStarFixes} android:lStar")

// ---- aapt ----------------------------------------------------------------------------------
def mainLibs = libs.findAll { !it.test }        // test-scope AARs (androidx.test:monitor) add classes only
outDir.mkdirs()
String m = manifest.getText('UTF-8')
String appPkg = (m =~ /package="([^"]+)"/)[0][1]
m = m.replace('${applicationId}', appPkg)
if (!(m =~ /<uses-sdk\b/)) {
    m = m.replaceFirst(/(<manifest\b[^>]*>)/,
        "\$1\n    <uses-sdk android:minSdkVersion=\"${minSdk}\" android:targetSdkVersion=\"${tgtSdk}\" />")
}
File mergedManifest = new File(outDir, 'AndroidManifest.xml')
mergedManifest.setText(m, 'UTF-8')

genDir.deleteDir(); genDir.mkdirs()
File apk = new File(outDir, 'resources.ap_')
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '-M', mergedManifest.path, '-I', fwRes,
           '-J', genDir.path, '-F', apk.path]
if (resDir.directory) cmd += ['-S', resDir.path]            // first -S wins: the app overrides libraries
mainLibs.findAll { it.hasRes }.each { cmd += ['-S', it.res.path] }
if (assetsDir.directory) cmd += ['-A', assetsDir.path]
mainLibs.findAll { it.assets }.each { cmd += ['-A', it.assets.path] }
def extraPkgs = mainLibs.findAll { it.usesR && it.pkg != appPkg }*.pkg.unique()
if (extraPkgs) cmd += ['--extra-packages', extraPkgs.join(':')]

log.info("aapt: app + ${mainLibs.count { it.hasRes }} library res dirs; R.java for ${extraPkgs.size() + 1} packages")
new File(outDir, 'aapt-command.txt').text = cmd.join(' ').replaceAll(/ (-[A-Za-z-]+)/, ' \\\\\n  $1') + '\n'
def proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
String out = proc.inputStream.getText('UTF-8')
if (proc.waitFor() != 0) {
    throw new IllegalStateException("aapt failed:\n${out}\ncommand: ${cmd.join(' ')}")
}
if (out.trim()) log.debug(out)
project.addCompileSourceRoot(genDir.path)

// ---- Robolectric ---------------------------------------------------------------------------
File assetsForTests = assetsDir.directory ? assetsDir : new File(outDir, 'assets')
assetsForTests.mkdirs()
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def esc = { String s -> s.replace('\\', '\\\\') }
cfg.setText("""android_merged_manifest=${esc(mergedManifest.absolutePath)}
android_merged_assets=${esc(assetsForTests.absolutePath)}
android_resource_apk=${esc(apk.absolutePath)}
android_custom_package=${appPkg}
""", 'ISO-8859-1')

