#!/usr/bin/env python3
"""Android steps of the Maven build (run in generate-sources by pom.xml).

1. Unpacks each library AAR that Maven copied to target/aars (target/test-aars for the tests):
   its classes.jar and libs/*.jar go into target/classes (target/test-classes).
2. Copies each AAR's res folder to target/aar-res, mended so that Debian's aapt (v1, API 29
   framework) reads it.
3. Runs aapt on src/main/res and the libraries' res: R.java for every package that has no
   hand-written R class goes to target/generated-sources/r, the compiled resources to
   target/resources.ap_, which Robolectric loads (src/test/resources/.../test_config.properties).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src/main/res')
APP_ASSETS = os.path.join(BASE, 'src/main/assets')
GEN = os.path.join(T, 'generated-sources/r')
# Packages whose R classes are written by hand in src/main/java; aapt's R for them is dropped.
HAND_WRITTEN_R = ['com.prilabex.deepstorypostai', 'com.prilabex.baselib', 'com.prilabex.libaichat',
                  'com.prilabex.libainovel', 'com.prilabex.libaipicenhance', 'androidx.activity']
# Packages of the app's own code that import an R class made by aapt.
CODE_R_PACKAGES = ['com.prilabex.libimgvideo', 'com.prilabex.libaimusic', 'com.prilabex.libpicdance',
                   'com.prilabex.libaipicmosaic', 'com.prilabex.libaipicsing', 'com.prilabex.libaiperson',
                   'com.prilabex.libaippt', 'com.tormetra.libaitrailer']


def unpack_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith('/') or n.startswith('META-INF/') or n.endswith('module-info.class'):
                continue
            if not n.endswith('.class') and not n.startswith('kotlin/'):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(n) as src, open(out, 'wb') as dst:
                shutil.copyfileobj(src, dst)


def unpack_aar(aar, classes_dir):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(T, 'aar', name)
    stamp = os.path.join(dest, '.stamp')
    fresh = not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar)
    if fresh:
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
    cstamp = os.path.join(classes_dir, '.aar-' + name)
    if fresh or not os.path.exists(cstamp):
        os.makedirs(classes_dir, exist_ok=True)
        for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs/*.jar')):
            if os.path.exists(jar):
                unpack_jar(jar, classes_dir)
        open(cstamp, 'w').close()
        open(stamp, 'w').close()
    return dest


def manifest_package(aar_dir):
    m = os.path.join(aar_dir, 'AndroidManifest.xml')
    if not os.path.exists(m):
        return None
    found = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
    return found.group(1) if found else None


MACRO_RE = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)


def apply_macros(text, macros):
    text = MACRO_RE.sub('', text)
    for _ in range(3):
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    return text


def fix_values(text, framework_dropped):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # percent dimens: <dimen name="x">50%</dimen> is not read by aapt v1
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def fix_styleable(m):
        body = m.group(2)
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in framework_dropped:
                return ''
            if name in seen:
                return ''
            seen.add(name)
            whole = a.group(0)
            if name.startswith('android:'):
                whole = re.sub(r'\s+format="[^"]*"', '', whole)
            return whole
        body = re.sub(r'<attr\b[^>]*/>', attr, body)
        return m.group(1) + body + m.group(3)
    text = re.sub(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', fix_styleable, text, flags=re.S)
    for a in framework_dropped:
        text = re.sub(r'\s+' + re.escape(a) + r'="[^"]*"', '', text)
    return text


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def prepare_res(aar_dir, name):
    src = os.path.join(aar_dir, 'res')
    if not os.path.isdir(src):
        return None
    dest = os.path.join(T, 'aar-res', name)
    stamp = dest + '.stamp'
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(os.path.join(aar_dir, '.stamp')):
        return dest
    shutil.rmtree(dest, ignore_errors=True)
    macros = {}
    for f in glob.glob(os.path.join(src, 'values*/*.xml')):
        for m in MACRO_RE.finditer(open(f, encoding='utf-8').read()):
            macros[m.group(1)] = m.group(2).strip()
    dropped = ['android:lStar']
    layout_ids = set()
    defined_ids = set()
    for folder in os.listdir(src):
        if api_level(folder) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s = os.path.join(src, folder, f)
            d = os.path.join(dest, folder, f)
            if f.endswith('.xml'):
                text = apply_macros(open(s, encoding='utf-8').read(), macros)
                if folder.startswith('values'):
                    text = fix_values(text, dropped)
                    defined_ids.update(re.findall(r'<item[^>]*type="id"[^>]*name="([^"]+)"', text))
                    defined_ids.update(re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="id"', text))
                else:
                    for a in dropped:
                        text = re.sub(r'\s+' + re.escape(a) + r'="[^"]*"', '', text)
                    layout_ids.update(re.findall(r'@id/([A-Za-z0-9_]+)', text))
                open(d, 'w', encoding='utf-8').write(text)
            else:
                shutil.copyfile(s, d)
    missing = sorted(layout_ids - defined_ids)
    if missing:
        os.makedirs(os.path.join(dest, 'values'), exist_ok=True)
        with open(os.path.join(dest, 'values', 'zz_layout_ids.xml'), 'w', encoding='utf-8') as out:
            out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            for i in missing:
                out.write('  <item type="id" name="%s"/>\n' % i)
            out.write('</resources>\n')
    open(stamp, 'w').close()
    return dest


def main():
    main_aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    main_names = {os.path.basename(a) for a in main_aars}
    res_dirs, packages = [], []
    for aar in main_aars:
        d = unpack_aar(aar, os.path.join(T, 'classes'))
        r = prepare_res(d, os.path.basename(aar)[:-4])
        if r:
            res_dirs.append(r)
        p = manifest_package(d)
        if p and p not in packages:
            packages.append(p)
    for aar in sorted(glob.glob(os.path.join(T, 'test-aars', '*.aar'))):
        if os.path.basename(aar) not in main_names:
            unpack_aar(aar, os.path.join(T, 'test-classes'))

    packages += [p for p in CODE_R_PACKAGES if p not in packages]
    packages = [p for p in packages if p not in HAND_WRITTEN_R]
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-J', GEN, '--extra-packages', ':'.join(packages),
           '-F', os.path.join(T, 'resources.ap_')]
    if os.path.isdir(APP_RES):
        cmd += ['-S', APP_RES]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    for r in res_dirs:
        cmd += ['-S', r]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    for p in HAND_WRITTEN_R:
        r = os.path.join(GEN, p.replace('.', '/'), 'R.java')
        if os.path.exists(r):
            os.remove(r)
    # core's ColorStateListItem reads android:lStar's index, which aapt v1 cannot declare (API 29).
    core_r = os.path.join(GEN, 'androidx/core/R.java')
    if os.path.exists(core_r):
        text = open(core_r, encoding='utf-8').read()
        if 'ColorStateListItem_android_lStar' not in text:
            # the library's own lStar attribute stands in for the framework one
            text = re.sub(r'(public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);)',
                          lambda m: m.group(1) + '\n        public static final int ColorStateListItem_android_lStar = %s;' % m.group(3),
                          text, count=1)
            open(core_r, 'w', encoding='utf-8').write(text)


if __name__ == '__main__':
    main()
