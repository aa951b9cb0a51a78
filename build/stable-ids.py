#!/usr/bin/env python3
"""Write the aapt2 --stable-ids file from the code's R-like id classes.

Usage: stable-ids.py OUT_FILE [--src DIR] [--res DIR]... [--aar FILE]... [--report]

The code keeps numeric resource ids in plain classes (StringIds2, ViewIdResources, ...). Those
numbers are compiled into callers, so the linked resource table has to give each name the same
id. This reads the classes under src/main/java, evaluates every int field (literal, blank final
assigned in a static block, or constant expression over literals and fields of the same class),
names the aapt type of each from its type byte (0x7fTTEEEE) and the class it came from, and writes
lines `com.Ralmemex.hyt:<type>/<name> = 0x7f......`.

Style fields are R field names (Theme_Foo); the resource may be Theme.Foo. A field is written in
the dotted form only when exactly that style exists in the app's res or in a linked library AAR.

Conflicts (one name, two values; one id, two names) are reported on stderr; the first class in
CLASSES order wins for a name, and a later name that would reuse an id already taken is dropped.
Python 3 standard library only.
"""
import glob
import os
import re
import sys
import zipfile
import xml.etree.ElementTree as ET

PACKAGE = 'com.Ralmemex.hyt'
HERE = os.path.dirname(os.path.abspath(__file__))
PROJECT = os.path.dirname(HERE)

# Class files (relative to src/main/java) and the aapt type their ids are of. None: take the
# nested class name (R.id -> id). The type is also checked against the id's type byte.
#   StringIds (com.Ralmemex.resources): type byte 0x10, names hotel_count, numberOfNights,
#     joda_time_android_num_days_ago ... -> plurals (the other StringIds copies hold 0x12 strings).
#   DimenResources: type byte 0x0b, names abc_config_activityDefaultDur, *_duration_ms,
#     google_play_services_version -> integer (its own comment: durations, counts, alphas).
#   ResourceIds / RawResourceIds (0x11): amu_* KML files, joda_* time zone data, like/dislike and
#     splash_animation animations read as raw streams -> raw.
#   ArrayResourceIds and app.resources.ResourceIds (0x03): age_list, sort_condition ... -> array.
CLASSES = [
    ('com/Ralmemex/resources/StringIds2.java', 'string'),
    ('app/resources/StringResources.java', 'string'),
    ('app/res/strings/StringIds.java', 'string'),
    ('app/binding/mapper/StringResIds.java', 'string'),
    ('com/Ralmemex/resources/StringIds.java', 'plurals'),
    ('com/Ralmemex/resources/ViewIdResources.java', 'id'),
    ('app/resources/ViewIds.java', 'id'),
    ('app/res/strings/ViewIds.java', 'id'),
    ('app/binding/mapper/ViewIds.java', 'id'),
    ('com/Ralmemex/resources/DrawableResources.java', 'drawable'),
    ('app/resources/DrawableIds.java', 'drawable'),
    ('com/Ralmemex/resources/ColorResources.java', 'color'),
    ('com/Ralmemex/resources/DimenResources.java', 'integer'),
    ('com/Ralmemex/resources/StyleIds.java', 'style'),
    ('com/Ralmemex/resources/MenuIds.java', 'menu'),
    ('com/Ralmemex/resources/ArrayResourceIds.java', 'array'),
    ('app/resources/ResourceIds.java', 'array'),
    ('com/Ralmemex/resources/ResourceIds.java', 'raw'),
    ('app/res/strings/ResourceIds.java', 'raw'),
    ('app/binding/mapper/RawResourceIds.java', 'raw'),
]
# Further files matched by these patterns and not listed above: type from the class name.
PATTERNS = ['com/Ralmemex/resources/*Ids*.java', 'com/Ralmemex/resources/*Resources.java',
            'app/resources/*.java', 'app/res/strings/ResourceIds.java',
            'app/res/strings/StringIds.java', 'app/res/strings/ViewIds.java',
            'app/binding/mapper/RawResourceIds.java', 'app/binding/mapper/StringResIds.java',
            'app/binding/mapper/ViewIds.java', 'androidx/lifecycle/**/R.java']
NAME_HINTS = [('String', 'string'), ('View', 'id'), ('Drawable', 'drawable'), ('Color', 'color'),
              ('Style', 'style'), ('Menu', 'menu'), ('Array', 'array'), ('Raw', 'raw'),
              ('Dimen', 'dimen'), ('Layout', 'layout')]


def warn(msg):
    sys.stderr.write(msg + '\n')


def strip_comments(s):
    out, i, n = [], 0, len(s)
    while i < n:
        c = s[i]
        if s.startswith('//', i):
            j = s.find('\n', i)
            i = n if j < 0 else j
        elif s.startswith('/*', i):
            j = s.find('*/', i + 2)
            i = n if j < 0 else j + 2
            out.append(' ')
        elif c in '"\'':
            j = i + 1
            while j < n and s[j] != c:
                j += 2 if s[j] == '\\' else 1
            out.append(s[i:j + 1])
            i = j + 1
        else:
            out.append(c)
            i += 1
    return ''.join(out)


TOKEN = re.compile(r'\s*(?:(0[xX][0-9a-fA-F_]+|0[bB][01_]+|\d[\d_]*)[lL]?|([A-Za-z_$][\w$.]*)|'
                   r'(<<|>>>|>>|[-+*/%|&^~()]))')


def evaluate(expr, env, cls):
    """Evaluates a Java int constant expression made of literals, names and operators."""
    py = []
    pos = 0
    expr = expr.strip()
    while pos < len(expr):
        m = TOKEN.match(expr, pos)
        if not m or m.end() == pos:
            raise ValueError('cannot read %r' % expr)
        pos = m.end()
        num, name, op = m.groups()
        if num:
            num = num.replace('_', '')
            py.append(str(int(num, 0) if not re.match(r'0\d', num) else int(num, 8)))
        elif name:
            key = name.split('.')[-1]
            if name.startswith('(') or key not in env:
                raise KeyError(name)
            py.append('(%d)' % env[key])
        else:
            py.append({'>>>': '>>', '/': '//'}.get(op, op))
    if not py:
        raise ValueError('empty expression')
    v = eval(' '.join(py), {'__builtins__': {}}, {})
    v &= 0xffffffff
    return v


def top_level_split(s, sep=','):
    parts, depth, cur = [], 0, []
    for c in s:
        if c == '(':
            depth += 1
        elif c == ')':
            depth -= 1
        if c == sep and depth == 0:
            parts.append(''.join(cur))
            cur = []
        else:
            cur.append(c)
    parts.append(''.join(cur))
    return parts


def match_brace(s, start):
    """Index of the '}' closing the '{' just before start."""
    lvl = 1
    for k in range(start, len(s)):
        if s[k] == '{':
            lvl += 1
        elif s[k] == '}':
            lvl -= 1
            if not lvl:
                return k
    return len(s)


CLASS_DECL = re.compile(r'\bclass\s+(\w+)[^{;]*\{')


def parse_class(text):
    """Returns {nested class name or '' for the top class: [(field, value)]}."""
    text = strip_comments(text)
    result = {}

    def walk(body, cname, key):
        own, pos = [], 0
        while True:
            m = CLASS_DECL.search(body, pos)
            if not m:
                break
            end = match_brace(body, m.end())
            own.append(body[pos:m.start()])
            walk(body[m.end():end], m.group(1), m.group(1))
            pos = end + 1
        own.append(body[pos:])
        result.setdefault(key, []).extend(parse_body(''.join(own), cname))

    m = CLASS_DECL.search(text)
    if m:
        walk(text[m.end():match_brace(text, m.end())], m.group(1), '')
    return result


def parse_body(body, cname):
    fields = []          # declaration order
    exprs = {}
    for m in re.finditer(r'((?:(?:public|private|protected|static|final)\s+)+)int\s+([^;]+);', body):
        mods = m.group(1).split()
        if 'static' not in mods or 'final' not in mods:
            continue
        for part in top_level_split(m.group(2)):
            if '=' in part:
                name, expr = part.split('=', 1)
                name = name.strip()
                exprs[name] = expr
            else:
                name = part.strip()
            if re.match(r'^\w+$', name):
                fields.append(name)
    # static blocks: NAME = EXPR;
    for sb in re.finditer(r'\bstatic\s*\{', body):
        k, lvl = sb.end(), 1
        while k < len(body) and lvl:
            if body[k] == '{':
                lvl += 1
            elif body[k] == '}':
                lvl -= 1
            k += 1
        block = body[sb.end():k - 1]
        for a in re.finditer(r'(?:\b\w+\.)?\b(\w+)\s*=\s*([^;=][^;]*);', block):
            if a.group(1) in fields:
                exprs[a.group(1)] = a.group(2)
    env = {}
    pending = [f for f in fields if f in exprs]
    for _ in range(len(pending) + 1):
        left = []
        for f in pending:
            try:
                env[f] = evaluate(exprs[f], env, cname)
            except KeyError:
                left.append(f)
            except (ValueError, SyntaxError) as e:
                warn('%s.%s: %s' % (cname, f, e))
        if not left or len(left) == len(pending):
            pending = left
            break
        pending = left
    for f in pending:
        warn('%s.%s: value not resolved (%s)' % (cname, f, exprs[f].strip()))
    for f in fields:
        if f not in exprs:
            warn('%s.%s: blank final never assigned' % (cname, f))
    return [(f, env[f]) for f in fields if f in env]


def known_styles(res_dirs, aars):
    names = set()

    def scan(root):
        for el in root:
            if el.tag == 'style' and el.get('name'):
                names.add(el.get('name'))

    for d in res_dirs:
        for f in glob.glob(os.path.join(d, 'values*', '*.xml')):
            try:
                scan(ET.parse(f).getroot())
            except ET.ParseError as e:
                warn('%s: %s' % (f, e))
    for a in aars:
        try:
            with zipfile.ZipFile(a) as z:
                for n in z.namelist():
                    if re.match(r'res/values[^/]*/[^/]+\.xml$', n):
                        try:
                            scan(ET.fromstring(z.read(n)))
                        except ET.ParseError:
                            pass
        except (zipfile.BadZipFile, OSError) as e:
            warn('%s: %s' % (a, e))
    return names


def pom_aars():
    """The AARs pom.xml names, resolved in the local Maven repository."""
    pom = os.path.join(PROJECT, 'pom.xml')
    repo = os.path.expanduser('~/.m2/repository')
    found = []
    try:
        s = open(pom).read()
    except OSError:
        return found
    props = dict(re.findall(r'<([\w.-]+)>([^<$]+)</\1>', s[s.find('<properties>'):s.find('</properties>')]))
    s = re.sub(r'\$\{([\w.-]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    for dep in re.findall(r'<dependency>(.*?)</dependency>', s, re.S):
        if '<type>aar</type>' not in dep:
            continue
        g = re.search(r'<groupId>([^<]+)', dep)
        a = re.search(r'<artifactId>([^<]+)', dep)
        v = re.search(r'<version>([^<]+)', dep)
        if g and a and v:
            p = os.path.join(repo, g.group(1).replace('.', '/'), a.group(1), v.group(1),
                             '%s-%s.aar' % (a.group(1), v.group(1)))
            if os.path.exists(p):
                found.append(p)
    return found


def main(argv):
    out, src, res_dirs, aars, report = None, os.path.join(PROJECT, 'src/main/java'), [], [], False
    it = iter(argv)
    for a in it:
        if a == '--src':
            src = next(it)
        elif a == '--res':
            res_dirs.append(next(it))
        elif a == '--aar':
            aars.append(next(it))
        elif a == '--report':
            report = True
        elif out is None:
            out = a
        else:
            sys.exit('unexpected argument ' + a)
    if out is None:
        sys.exit(__doc__)
    if not res_dirs:
        res_dirs = [os.path.join(os.path.dirname(src), 'res')]
    if not aars:
        aars = pom_aars()

    classes = list(CLASSES)
    listed = {c for c, _ in classes}
    for p in PATTERNS:
        for f in sorted(glob.glob(os.path.join(src, p), recursive=True)):
            rel = os.path.relpath(f, src)
            if rel in listed:
                continue
            listed.add(rel)
            base = os.path.basename(rel)[:-5]
            t = None if base == 'R' else next((t for h, t in NAME_HINTS if h in base), '?')
            classes.append((rel, t))

    entries = []      # (type, name, value, class)
    byte_types = {}
    for rel, ctype in classes:
        path = os.path.join(src, rel)
        if not os.path.exists(path):
            warn('missing class file ' + rel)
            continue
        parsed = parse_class(open(path, encoding='utf-8', errors='replace').read())
        for nested, fields in parsed.items():
            t = ctype if ctype else (nested or '?')
            for name, value in fields:
                entries.append((t, name, value, rel + ('$' + nested if nested else '')))
                byte_types.setdefault((value >> 16) & 0xff, {}).setdefault(t, 0)
                byte_types[(value >> 16) & 0xff][t] += 1
    # One type per type byte, and one byte per type.
    byte_of = {}
    for b, ts in sorted(byte_types.items()):
        if len(ts) > 1:
            warn('type byte 0x%02x is used by several types: %s' % (b, ts))
        for t in ts:
            byte_of.setdefault(t, set()).add(b)
    for t, bs in byte_of.items():
        if len(bs) > 1:
            warn('type %s has several type bytes: %s' % (t, ', '.join('0x%02x' % b for b in bs)))

    styles = known_styles(res_dirs, aars)
    by_field = {}
    for s in styles:
        by_field.setdefault(s.replace('.', '_'), set()).add(s)

    chosen = {}      # (type, name) -> (value, class)
    taken = {}       # value -> (type, name, class)
    conflicts, dup_ids, unmapped = [], [], []
    for t, name, value, cls in entries:
        if value >> 24 != 0x7f:
            warn('%s.%s = 0x%08x is not an app id, skipped' % (cls, name, value))
            continue
        rname = name
        if t == 'style':
            cands = by_field.get(name, set())
            if len(cands) == 1:
                rname = next(iter(cands))
            elif len(cands) > 1:
                rname = name if name in cands else sorted(cands)[0]
                warn('style field %s matches several styles %s; took %s' % (name, sorted(cands), rname))
            else:
                unmapped.append(name)
        key = (t, rname)
        if key in chosen:
            if chosen[key][0] != value:
                conflicts.append((t, rname, chosen[key], (value, cls)))
            continue
        if value in taken and taken[value][:2] != key:
            dup_ids.append((value, taken[value], (t, rname, cls)))
            continue
        chosen[key] = (value, cls)
        taken[value] = (t, rname, cls)

    with open(out, 'w') as f:
        for (t, rname), (value, cls) in sorted(chosen.items(), key=lambda kv: kv[1][0]):
            f.write('%s:%s/%s = 0x%08x\n' % (PACKAGE, t, rname, value))

    for t, n, (v1, c1), (v2, c2) in conflicts:
        warn('CONFLICT %s/%s: 0x%08x in %s, 0x%08x in %s (kept the first)' % (t, n, v1, c1, v2, c2))
    for v, (t1, n1, c1), (t2, n2, c2) in dup_ids:
        warn('SAME ID 0x%08x: %s/%s (%s) and %s/%s (%s) (kept the first)' % (v, t1, n1, c1, t2, n2, c2))
    if report:
        # Which classes copy one another (same type, one's entries all in the other's).
        sets = {}
        for t, name, value, cls in entries:
            sets.setdefault(cls, set()).add((t, name, value))
        names = sorted(sets)
        for i, a in enumerate(names):
            for b in names[i + 1:]:
                sa, sb = sets[a], sets[b]
                common = len(sa & sb)
                if not common:
                    continue
                if sa == sb:
                    warn('COPY %s == %s (%d entries)' % (a, b, len(sa)))
                else:
                    warn('OVERLAP %s (%d) / %s (%d): %d shared, %d only in first, %d only in second'
                         % (a, len(sa), b, len(sb), common, len(sa - sb), len(sb - sa)))
        if unmapped:
            warn('style fields with no style of that name in res or AARs (written as is): %d: %s'
                 % (len(unmapped), ' '.join(sorted(set(unmapped)))))
    warn('stable-ids: %d entries written to %s (%d conflicts, %d shared ids)'
         % (len(chosen), out, len(conflicts), len(dup_ids)))


if __name__ == '__main__':
    main(sys.argv[1:])
