#!/usr/bin/env python3
"""Unpacks AARs for a Maven build that has no Android plugin.

usage: aar.py AAR_DIR CLASSES_DIR RES_DIR FRAMEWORK_RES_APK

- the classes of each AAR (classes.jar and libs/*.jar) go into CLASSES_DIR, signature files and manifests left out;
- each AAR's res/ goes to RES_DIR/<aar name>/res, rewritten into what Debian's aapt (v1) accepts against its
  API 29 framework-res.apk; RES_DIR/packages.txt lists "<aar name> <manifest package>" for the AARs that have res.
"""
import os, re, shutil, subprocess, sys, zipfile

aar_dir, classes_dir, res_root, framework = sys.argv[1:5]
os.makedirs(classes_dir, exist_ok=True)
shutil.rmtree(res_root, ignore_errors=True)
os.makedirs(res_root)

SKIP = re.compile(r'^META-INF/(MANIFEST\.MF|[^/]+\.(SF|RSA|DSA|EC)|INDEX\.LIST)$|^module-info\.class$|^META-INF/versions/\d+/module-info\.class$')


def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for info in jar.infolist():
            if info.is_dir() or SKIP.match(info.filename):
                continue
            target = os.path.join(dest, info.filename)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as out:
                out.write(jar.read(info))


def framework_public():
    """(type, name) of every public resource in the framework APK."""
    out = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
    known = set()
    for m in re.finditer(r'spec resource 0x[0-9a-f]+ android:(\w+)/([\w.]+): flags=0x([0-9a-f]+)', out):
        if int(m.group(3), 16) & 0x40000000:
            known.add((m.group(1), m.group(2)))
    return known


KNOWN = framework_public()
REF = re.compile(r'[@?](?:\*?android:)(\w+/)?([\w.]+)')


def unknown_framework_refs(text):
    """Names of framework resources that a text refers to and the framework does not have."""
    bad = []
    for m in re.finditer(r'([@?])\*?android:(?:(\w+)/)?([\w.]+)', text):
        kind = m.group(2) or 'attr'
        if m.group(1) == '@' and kind == 'attr':
            continue
        if (kind, m.group(3)) not in KNOWN and (kind, m.group(3).replace('.', '_')) not in KNOWN:
            bad.append(f'{kind}/{m.group(3)}')
    return bad


def attr_known(name):
    return ('attr', name) in KNOWN


def rewrite(res):
    """Rewrites one AAR's res/ in place."""
    files = []
    for d, _, names in os.walk(res):
        files += [os.path.join(d, n) for n in names if n.endswith('.xml')]
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    # macros: collect, drop, expand
    macros = {}
    for f, t in texts.items():
        for m in re.finditer(r'<macro name="([\w.]+)">(.*?)</macro>', t, re.S):
            macros[m.group(1)] = m.group(2).strip()
        texts[f] = re.sub(r'\s*<macro name="[\w.]+">.*?</macro>', '', t, flags=re.S)
    for _ in range(5):
        for f, t in texts.items():
            texts[f] = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
    ids_used = set()
    for f, t in list(texts.items()):
        t = re.sub(r'<id name="([\w.]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<dimen name="([\w.]+)">(\d+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
        if '/values' in f:
            t = fix_styleables(t)
        # attributes of elements (layouts, drawables, colours...) that the framework does not know
        t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: m.group(0) if attr_known(m.group(1)) else '', t)
        # style items naming unknown framework attributes
        t = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', lambda m: m.group(0) if attr_known(m.group(1)) else '', t)
        t = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>', lambda m: m.group(0) if attr_known(m.group(1)) else '', t)
        ids_used.update(re.findall(r'@id/([\w.]+)', t))
        texts[f] = t
    # drop what refers to unknown framework resources, then what refers to what is no longer defined
    original = defined(texts)
    changed = True
    while changed:
        changed = False
        gone = original - defined(texts)
        for f in list(texts):
            t = texts[f]
            if os.path.basename(os.path.dirname(f)).startswith('values'):
                nt = ELEMENT.sub(lambda m: prune(m, gone), t)
                if nt != t:
                    texts[f] = nt
                    changed = True
            elif unknown_framework_refs(t) or refers(t, gone):
                del texts[f]
                os.remove(f)
                changed = True
    for f, t in texts.items():
        with open(f, 'w', encoding='utf-8') as out:
            out.write(t)
    if ids_used:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'zz_used_ids.xml'), 'w') as out:
            out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            out.writelines(f'  <item type="id" name="{n}"/>\n' for n in sorted(ids_used))
            out.write('</resources>\n')


ELEMENT = re.compile(r'<(?P<tag>style|color|dimen|item|integer|bool|string|array|integer-array|string-array|plurals|drawable)\s'
                     r'(?P<attrs>[^>]*?)(?:/>|>(?P<body>.*?)</(?P=tag)>)', re.S)
TAG_TYPE = {'integer-array': 'array', 'string-array': 'array'}


def element_key(tag, attrs):
    name = re.search(r'\bname="([\w.]+)"', attrs)
    kind = re.search(r'\btype="(\w+)"', attrs) if tag == 'item' else None
    return (kind.group(1) if kind else TAG_TYPE.get(tag, tag)), (name.group(1) if name else None)


def defined(texts):
    out = set()
    for f, t in texts.items():
        folder = os.path.basename(os.path.dirname(f))
        if folder.startswith('values'):
            for m in ELEMENT.finditer(t):
                out.add(element_key(m.group('tag'), m.group('attrs')))
        else:
            out.add((folder.split('-')[0], os.path.basename(f)[:-4]))
    return out


def refers(text, gone):
    for kind, name in re.findall(r'[@?](\w+)/([\w.]+)', text):
        if (kind, name) in gone or (kind, name.replace('.', '_')) in gone:
            return True
    return False


def prune(m, gone):
    tag, attrs, body = m.group('tag'), m.group('attrs'), m.group('body') or ''
    if tag == 'style':
        parent = re.search(r'\bparent="(?:@style/)?([\w.]+)"', attrs)
        if parent and ('style', parent.group(1)) in gone:
            return ''
        items = re.sub(r'\s*<item\b[^>]*>(.*?)</item>',
                       lambda i: '' if unknown_framework_refs(i.group(1)) or refers(i.group(1), gone) else i.group(0),
                       body, flags=re.S)
        return m.group(0) if items == body else f'<style {attrs}>{items}</style>'
    if unknown_framework_refs(body) or refers(body, gone):
        return ''
    return m.group(0)


def fix_styleables(t):
    def one(m):
        body = m.group(2)
        seen = set()

        def attr(a):
            name = a.group(1)
            if name in seen:
                return ''
            seen.add(name)
            if name.startswith('android:'):
                local = name[len('android:'):]
                if attr_known(local):
                    return f'<attr name="{name}"/>'
                return f'<attr name="android_{local}" format="reference|string|color|dimension|boolean|integer|float|fraction|enum|flags"/>'.replace('|enum|flags', '')
            return a.group(0)
        body = re.sub(r'<attr\b[^>]*?\bname="([\w:.]+)"[^>]*?(?:/>|>.*?</attr>)', attr, body, flags=re.S)
        return m.group(1) + body + '</declare-styleable>'
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', one, t, flags=re.S)


packages = []
for aar in sorted(os.listdir(aar_dir)):
    if not aar.endswith('.aar'):
        continue
    name = aar[:-4]
    with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                unpack_jar(z.read(entry), classes_dir)
        for e in z.namelist():  # raw assets (e.g. a library's data files), packed by resources.py with aapt -A
            if e.startswith('assets/') and not e.endswith('/'):
                target = os.path.join(res_root, name, e)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, 'wb') as out:
                    out.write(z.read(e))
        res_entries = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
        if res_entries:
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([\w.]+)"', manifest).group(1)
            dest = os.path.join(res_root, name)
            for e in res_entries:
                target = os.path.join(dest, e)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                with open(target, 'wb') as out:
                    out.write(z.read(e))
            rewrite(os.path.join(dest, 'res'))
            packages.append(f'{name} {package}')
with open(os.path.join(res_root, 'packages.txt'), 'w') as out:
    out.write('\n'.join(packages) + '\n')
