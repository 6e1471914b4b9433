#!/usr/bin/env python3
"""Makes the app's resources APK and the libraries' R classes with Debian's aapt, and tells Robolectric where they are.

usage: resources.py SRC_MAIN AAR_RES FRAMEWORK_RES_APK OUT_APK GEN_DIR TEST_CLASSES_DIR

The app's own R.java files are checked in (src/main/java), and res/values/public.xml pins their ids, so aapt's R for the
app package is thrown away; a library package whose R.java is checked in gets no generated one either.
"""
import os, shutil, subprocess, sys

src_main, aar_res, framework, out_apk, gen, test_classes = sys.argv[1:7]
root = os.path.dirname(src_main.rstrip('/'))

checked_in = set()
for top in (os.path.join(src_main, 'java'), os.path.join(os.path.dirname(root), 'stubs')):
    for d, _, names in os.walk(top):
        if 'R.java' in names:
            checked_in.add(os.path.relpath(d, top).replace(os.sep, '.'))

res_dirs, packages = [], []
app_res = os.path.join(src_main, 'res')
if os.path.isdir(app_res):
    res_dirs.append(app_res)
for line in open(os.path.join(aar_res, 'packages.txt')):
    if not line.strip():
        continue
    name, package = line.split()
    res_dirs.append(os.path.join(aar_res, name, 'res'))
    if package not in checked_in and package not in packages:
        packages.append(package)

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
throwaway = 'zz.throwaway.r'
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(src_main, 'AndroidManifest.xml'), '-I', framework,
       '-F', out_apk, '-J', gen, '--custom-package', throwaway, '--extra-packages', ':'.join(packages)]
for d in res_dirs:
    cmd += ['-S', d]
if os.path.isdir(os.path.join(src_main, 'assets')):
    cmd += ['-A', os.path.join(src_main, 'assets')]
for name in sorted(os.listdir(aar_res)):
    if os.path.isdir(os.path.join(aar_res, name, 'assets')):
        cmd += ['-A', os.path.join(aar_res, name, 'assets')]
result = subprocess.run(cmd, capture_output=True, text=True)
noise = ('nothing matches overlay file',)
for line in (result.stdout + result.stderr).splitlines():
    if not line.startswith(noise) and line.strip():
        print(line)
if result.returncode != 0:
    sys.exit(result.returncode)
shutil.rmtree(os.path.join(gen, *throwaway.split('.')[:1]), ignore_errors=True)

config = os.path.join(test_classes, 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as out:
    out.write(f'android_resource_apk={os.path.abspath(out_apk)}\n')
    out.write(f'android_merged_manifest={os.path.abspath(os.path.join(src_main, "AndroidManifest.xml"))}\n')
    out.write('android_custom_package=co.lanvizo.fable\n')
