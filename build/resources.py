#!/usr/bin/env python3
"""Build step run by Maven (antrun) in generate-sources.

Unpacks every AAR that maven-dependency-plugin copied, puts its classes on the class path
(target/classes), links the app's and the libraries' resources with Debian's aapt into
target/resources.ap_ and writes R: the app's from aapt, each library's from its own R.txt with
the ids that aapt gave.
Usage: resources.py <target dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
aars, unpacked = os.path.join(target, 'aars'), os.path.join(target, 'aar')
gen, classes = os.path.join(target, 'generated-sources', 'r'), os.path.join(target, 'classes')
assets, symbols = os.path.join(target, 'assets'), os.path.join(target, 'rtxt')
for d in (unpacked, gen, assets, symbols):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)
os.makedirs(classes, exist_ok=True)


def fix(path, rules):
    with open(path, encoding='utf-8') as f:
        text = f.read()
    new = text
    for pattern, repl in rules:
        new = re.sub(pattern, repl, new)
    if rules is VALUES:
        new = re.sub(r'<attr\b[^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
    if new != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(new)


# aapt v1 rejects a few newer forms in library resources.
VALUES = [(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>')]
LAYOUT = [(r'"@id/', '"@+id/')]

res_dirs, libraries = [], []
for name in sorted(os.listdir(aars)):
    if not name.endswith('.aar'):
        continue
    out = os.path.join(unpacked, name[:-4])
    zipfile.ZipFile(os.path.join(aars, name)).extractall(out)
    jars = [os.path.join(out, 'classes.jar')]
    if os.path.isdir(os.path.join(out, 'libs')):
        jars += [os.path.join(out, 'libs', j) for j in os.listdir(os.path.join(out, 'libs')) if j.endswith('.jar')]
    for jar in jars:
        if os.path.isfile(jar):
            zipfile.ZipFile(jar).extractall(classes)
    res = os.path.join(out, 'res')
    if os.path.isdir(res) and os.listdir(res):
        for folder in os.listdir(res):
            for file in os.listdir(os.path.join(res, folder)):
                if file.endswith('.xml'):
                    fix(os.path.join(res, folder, file), VALUES if folder.startswith('values') else LAYOUT)
        res_dirs.append(res)
    if os.path.isdir(os.path.join(out, 'assets')):
        shutil.copytree(os.path.join(out, 'assets'), assets, dirs_exist_ok=True)
    rtxt = os.path.join(out, 'R.txt')
    if os.path.isfile(rtxt):
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        libraries.append((re.search(r'package="([^"]+)"', manifest).group(1), rtxt))

command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-I', framework, '-S', 'src/main/res']
for res in res_dirs:
    command += ['-S', res]
command += ['-A', assets, '-J', gen, '--output-text-symbols', symbols,
            '-F', os.path.join(target, 'resources.ap_')]
subprocess.run(command, check=True)


def read_symbols(path):
    table = {}
    for line in open(path, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


final = read_symbols(os.path.join(symbols, 'R.txt'))
app_package = re.search(r'package="([^"]+)"', open('src/main/AndroidManifest.xml', encoding='utf-8').read()).group(1)
by_package = {}
for package, rtxt in libraries:
    if package != app_package:
        by_package.setdefault(package, set()).update(read_symbols(rtxt).keys())
for package, keys in by_package.items():
    types = {}
    for kind, name in sorted(keys):
        if (kind, name) in final:
            java_type, value = final[(kind, name)]
            value = 'new int[]' + value if java_type == 'int[]' else value
            types.setdefault(kind, []).append('    public static %s %s = %s;' % (java_type, name, value))
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for kind, fields in types.items():
            f.write('  public static final class %s {\n%s\n  }\n' % (kind, '\n'.join(fields)))
        f.write('}\n')
