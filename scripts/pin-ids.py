#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each id of the first commit's R files (R.java, R$attr,
R$dimen, R$string in com/cydavo/smart) whose resource exists in the build to its first-commit value.
Which resources exist is read from the R class that aapt last generated, so run it after a build:
  mvn -q generate-sources && python3 scripts/pin-ids.py && mvn -q generate-sources
Ids that the code writes as numbers are pinned by hand in values/public_literals.xml."""
import os, re

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(base, 'src/main/java/com/cydavo/smart')
generated = os.path.join(base, 'target/generated-sources/r/com/cydavo/smart/R.java')
field = re.compile(r'public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+)')

def fields(text):
    return {m.group(1): m.group(2).lower() for m in field.finditer(text)}

pins = {}
r_java = open(os.path.join(src, 'R.java'), encoding='utf-8').read()
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n  \}', r_java, re.S):
    pins[m.group(1)] = fields(m.group(2))
for kind in ('attr', 'dimen', 'string'):
    pins[kind] = fields(open(os.path.join(src, 'R$%s.java' % kind), encoding='utf-8').read())

existing = {}
gen = open(generated, encoding='utf-8').read()
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', gen, re.S):
    existing[m.group(1)] = set(re.findall(r'public static final int (\w+)=', m.group(2)))

literals = open(os.path.join(base, 'src/main/res/values/public_literals.xml'), encoding='utf-8').read()
by_hand = set(re.findall(r'<public type="(\w+)" name="(\w+)"', literals))
lines = []
for kind in sorted(pins):
    for name, value in sorted(pins[kind].items(), key=lambda kv: kv[1]):
        if name in existing.get(kind, ()) and (kind, name) not in by_hand:
            lines.append('    <public type="%s" name="%s" id="%s" />' % (kind, name, value))
with open(os.path.join(base, 'src/main/res/values/public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by scripts/pin-ids.py: the first'
              ' commit\'s R ids, for the resources that exist. -->\n<resources>\n')
    out.write('\n'.join(lines) + '\n</resources>\n')
print(len(lines), 'pins')
